/*
 * Wraps Android's CountDownTimer so subclasses implement onTimerTick and onTimerFinish. Both calls
 * are skipped whenever the private cancelled flag is true, and only this class can change that
 * flag.
 */
package com.velmerio.matchmaking.gift

import android.os.CountDownTimer

abstract class CustomCountDownTimer(millisInFuture: Long, countDownInterval: Long) :
    CountDownTimer(millisInFuture, countDownInterval) {
    private var cancelled = false
    override fun onTick(millisUntilFinished: Long) {
        if (cancelled) {
            return
        }
        onTimerTick(millisUntilFinished)
    }

    override fun onFinish() {
        if (cancelled) {
            return
        }
        onTimerFinish()
    }

    abstract fun onTimerTick(time: Long)
    abstract fun onTimerFinish()
}
