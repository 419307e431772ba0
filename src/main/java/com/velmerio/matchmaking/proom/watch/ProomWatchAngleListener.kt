package com.velmerio.matchmaking.proom.watch

/**
 * A tap on the angel entry of a multi-person angel room, on the audience side.
 */
interface ProomWatchAngleListener {
    fun onAngleClick()
}
