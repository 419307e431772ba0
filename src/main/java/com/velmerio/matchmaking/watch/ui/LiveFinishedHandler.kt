package com.velmerio.matchmaking.watch.ui

import android.view.View
import com.dalrivex.kotlin.Failure
import com.dalrivex.manager.LogManager

/**
 * Live finished handler
 * Handles when live show has finished
 */
class LiveFinishedHandler(private val fragment: WatchDetailItemFragment) {

    /**
     * Handle live finished
     * Processes when live show ends
     */
    fun handleLiveFinished(failureCodeMsg: Failure.FailureCodeMsg) {
        if (!fragment.isPkMode) return

        // Releases the room before showing the finish view; only acts in pk mode.
        fragment.releaseRoom(true)
        fragment.binding?.finishView?.visibility = View.VISIBLE
        LogManager.getInstance().report("WatchDetailItem2", "live finished code:${failureCodeMsg.code}")
    }
}
