/*
 * Runs a repeating java.util.Timer that calls onTimerTick after 1 ms and then every 60 seconds
 * until stopTimer cancels it.
 */
package com.velmerio.matchmaking.home.model

import androidx.lifecycle.MutableLiveData
import java.util.Timer
import java.util.TimerTask

class SuitedEntryService {
    private val liveData = MutableLiveData<SuitedEntryBean>()
    private var timer: Timer? = null

    fun startTimer(){
        // Cancelling any previous timer first means repeated startTimer calls never leave two
        // timers firing.
        timer?.cancel()
        timer = Timer().apply {
            schedule(object : TimerTask() {
                override fun run() {
                    // Called on the Timer's own background thread, not the main thread.
                    onTimerTick()
                }

            }, 1, 1000 * 60)
        }
    }

    fun onTimerTick() {

    }

    fun stopTimer(){
        timer?.cancel()
        timer = null
    }
}
