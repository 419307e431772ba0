/*
 * Tells gift missions the viewer is interacting only while the view model reports a connected
 * link; a missing view model yields false.
 */
package com.velmerio.matchmaking.meetroom.watch

import com.velmerio.matchmaking.mission.LiveGiftMissionListener

class InteractingMissionListener(private val fragment: MeetRoomWatchFragment) : LiveGiftMissionListener {
    override fun isInteracting(): Boolean {
        return MeetRoomWatchFragment.getViewModel(fragment)?.isLinkConnected() == true
    }
}
