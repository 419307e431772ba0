/*
 * A screen class with no logic of its own: it hands YuleWatchFragment's factory to
 * SingleRoomWatchActivity and gets its start helper from Starter, bound to this class.
 */
package com.velmerio.matchmaking.yule.watch

import com.velmerio.matchmaking.watch.SingleRoomWatchActivity

/**
 * The screen that watches a entertainment (yule) room: it hosts one [YuleWatchFragment] for the room given in its
 * extras (the room's info, or the host's invitation to its mic).
 */
class YuleWatchActivity : SingleRoomWatchActivity(YuleWatchFragment.Companion::newInstance) {

    companion object : Starter(YuleWatchActivity::class.java)
}
