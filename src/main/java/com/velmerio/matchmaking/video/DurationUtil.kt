/*
 * Keeps one shared millisecond start time, set by markStart before a timed step.
 */
package com.velmerio.matchmaking.video

object DurationUtil {

    private var startTime = 0L


    fun markStart() {
        startTime = System.currentTimeMillis()
    }


    fun logElapsed(pre: String) {
        val elapsedTime = System.currentTimeMillis()

    }
}
