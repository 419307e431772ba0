/*
 * TXLiveCloudEngine calls these methods as it forwards the TRTC room listener, one method per room
 * event it handles. A failed enter reaches onStreamError with the non-positive result as its code.
 */
package com.velmerio.matchmaking.tencent

import android.os.Bundle
import com.tencent.trtc.TRTCCloudDef

/**
 * Room events of [TXLiveCloudEngine]. Every method has an empty default, so a listener overrides
 * only what it needs.
 */
interface TCloudListener {
    /** The room was entered; the caller may start its stream. */
    fun onEnterRoom() {}

    /** The room was left. */
    fun onExitRoom() {}

    /** Entering the room or a stream failed with this code. */
    fun onStreamError(errCode: Int, errMsg: String?) {}

    /**
     * TRTC's own errors arrive here unchanged.
     */
    fun onError(errCode: Int, errMsg: String?, extraInfo: Bundle?) {}

    /** Volumes of the users in the room, reported periodically. */
    fun onUserVoiceVolume(userVolumes: ArrayList<TRTCCloudDef.TRTCVolumeInfo>?) {}

    /**
     * These are forwarded from TRTC: this one when the connection drops, and onConnectionRecovery
     * when it returns.
     */
    fun onConnectionLost() {}

    fun onConnectionRecovery() {}
}
