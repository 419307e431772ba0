/*
 * Reacts to a failed room entry: if the fragment is ready, it clears the pending-entry flag and,
 * only for error code 102, reveals the finished-live view.
 */
package com.velmerio.matchmaking.meetroom.watch

import android.view.View
import com.dalrivex.kotlin.Failure

internal class EnterLiveFailureHandler(private val fragment: MeetRoomWatchFragment) {
    fun onEnterLiveFailure(err: Failure.FailureCodeMsg) {
        if (!MeetRoomWatchFragment.isFragmentReady(fragment)) return
        MeetRoomWatchFragment.setEnterLivePending(fragment, false)
        if (err.code == 102) {
            MeetRoomWatchFragment.getBinding(fragment)?.watchFinishView?.visibility = View.VISIBLE
        }
    }
}
