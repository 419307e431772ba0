package com.velmerio.matchmaking.proom.watch

import com.velmerio.matchmaking.watch.SingleRoomWatchActivity

/**
 * The screen that watches a multi-person room: it hosts one [ProomWatchFragment] for the room given in its
 * extras (the room's info, or the host's invitation to its mic).
 */
class ProomWatchActivity : SingleRoomWatchActivity(ProomWatchFragment.Companion::newInstance) {

    companion object : Starter(ProomWatchActivity::class.java)
}
