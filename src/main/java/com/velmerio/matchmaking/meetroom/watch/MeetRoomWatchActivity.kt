/*
 * Gives the watch screen its page: the base activity builds it through
 * MeetRoomWatchFragment.newInstance, and the companion passes this class to Starter.
 */
package com.velmerio.matchmaking.meetroom.watch

import com.velmerio.matchmaking.watch.SingleRoomWatchActivity

/**
 * The screen that watches a meet room: it hosts one [MeetRoomWatchFragment] for the room given in its
 * extras (the room's info, or the host's invitation to its mic).
 */
class MeetRoomWatchActivity : SingleRoomWatchActivity(MeetRoomWatchFragment.Companion::newInstance) {

    companion object : Starter(MeetRoomWatchActivity::class.java)
}
