/*
 * Reports interacting only when a view model exists and its isConnected is true.
 */
package com.velmerio.matchmaking.proom.watch

import com.velmerio.matchmaking.mission.LiveGiftMissionListener

class ProomWatchLiveGiftMissionChecker(private val fragment: ProomWatchFragment) :
    LiveGiftMissionListener {
    override fun isInteracting() = fragment.viewModel?.isConnected == true
}
