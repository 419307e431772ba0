/*
 * Handles a failed live-finish check by treating the live as over: if the fragment is ready, it
 * sets liveFinished, shows the finished-live view and reports the error code to the log manager.
 */
package com.velmerio.matchmaking.meetroom.watch

import android.view.View
import com.dalrivex.kotlin.Failure
import com.dalrivex.manager.LogManager

internal class LiveFinishFailureHandler(private val fragment: MeetRoomWatchFragment) {
    fun onCheckLiveFinishFailure(err: Failure.FailureCodeMsg) {
        if (!MeetRoomWatchFragment.isFragmentReady(fragment)) return
        fragment.liveFinished = true
        MeetRoomWatchFragment.getBinding(fragment)?.watchFinishView?.visibility = View.VISIBLE
        LogManager.getInstance().report(
            "MeetRoomWatchFragment", "live finished code:${err.code}"
        )
    }
}
