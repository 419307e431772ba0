/*
 * Counts whole seconds while a live room is watched and, for a non-empty uid, drives a ten-second
 * sign-in countdown. start resets all state and restarts a Timer that ticks once a second. stop
 * cancels it. The countdown callbacks and the done dot happen only when SignDotService.isSign
 * accepts dotFrom.
 */
package com.velmerio.matchmaking.watch

import android.text.TextUtils
import com.velmerio.matchmaking.home.model.SignDotService
import com.velmerio.matchmaking.home.model.SignDotType
import java.util.Timer
import java.util.TimerTask

class WatchTimeTask {

    private var timer: Timer? = null
    private var elapsedSeconds: Long = 0
    private var liveId: String? = null
    private var uid: String? = null
    private var dotFrom: String? = null

    /**
     * 是否需要上报倒计时打点
     */
    private var signDotEnabled = false

    private var signListener: SignTimeListener? = null

    /**
     * Cancels any running timer first, so only one task counts at a time and a repeat call
     * restarts from zero.
     */
    fun start(liveId: String, uid: String?, dotFrom: String?) {
        if (timer != null) {
            timer!!.cancel()
        }
        timer = Timer()
        elapsedSeconds = 0
        signDotEnabled = false
        this.liveId = liveId
        this.uid = uid
        this.dotFrom = dotFrom
        // onSignStart fires for any non-empty uid, even when the dot is disabled.
        if (!TextUtils.isEmpty(uid)) {
            signListener?.onSignStart()
            if (SignDotService.isSign(dotFrom)) {
                signDotEnabled = true
            }
        }
        // Runs after 1 ms and then every 1000 ms on the Timer's own background thread, so the
        // listener callbacks do not run on the UI thread.
        timer?.schedule(object : TimerTask() {
            override fun run() {
                if (elapsedSeconds % 60 == 0L) {
                    onTick()
                }
                // Trace: ticks 0 through 9 call onSignTime with 10 down to 1, and tick 10 reports
                // the done dot and calls onSignEnd once.
                if (elapsedSeconds == 10L) {//首次签到成功
                    if (signDotEnabled) {
                        SignDotService().reportDot(
                            SignDotType.NEW_COMER_SIGN_DOT_SIGN_DONE.value,
                            this@WatchTimeTask.uid,
                            true
                        )
                        signListener?.onSignEnd()
                    }
                } else if (elapsedSeconds < 10) {//签到计时
                    if (signDotEnabled) {
                        signListener?.onSignTime(10 - elapsedSeconds)
                    }
                }
                elapsedSeconds++
            }
        }, 1, 1000)
    }

    /**
     * Dropping the timer lets a later start create a fresh one.
     */
    fun stop() {
        timer?.cancel()
        elapsedSeconds = 0
        timer = null
    }

    private fun onTick() {

    }

    fun setSignListener(listener: SignTimeListener?) {
        signListener = listener
    }

    companion object {

    }
}
