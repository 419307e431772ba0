/*
 * One instance serves each played stream. code is the player event, and msg is the event's
 * description, or empty when there is none.
 */
package com.velmerio.matchmaking.tencent

/**
 * Events of one stream played by [TXLiveCloudEngine.startPlay]: player events and the volume of
 * the user whose stream it is.
 */
interface TRTCCallback {
    fun onCallback(code: Int, msg: String)

    fun onRemoteVolume(uid: String, volume: Int)
}
