/*
 * Wraps one TXLiveCloudEngine for a party's voice. init creates the engine, enterRoom joins as
 * audience, enterLinkRoom adds publishing, exitLink stops publishing while staying in the room,
 * and release tears everything down. roomInfo remembers the room joined, and speaking tracks
 * whether this user publishes. Every engine call is null-safe, so calls before init or after
 * release only change that state.
 */
package com.velmerio.matchmaking.party

import com.velmerio.matchmaking.tencent.TCloudListener
import com.velmerio.matchmaking.tencent.TXLiveCloudEngine
import com.velmerio.matchmaking.tencent.TXRoomInfo
import com.velmerio.matchmaking.tencent.TXVideoConfig
import com.velmerio.matchmaking.tencent.TXVoiceRoomInfo
import com.dalrivex.utils.UserUtils
import com.tencent.trtc.TRTCCloudDef

/**
 * The party's voice: listens to the room (the group id) as an audience, speaks while this user has
 * a mic seat, and reports the users' volumes to the [UserVoiceListener].
 */
class PartyLinkManager {

    private var engine: TXLiveCloudEngine? = null
    private var voiceListener: UserVoiceListener? = null
    private var roomInfo: TXVoiceRoomInfo? = null
    private var speaking = false

    fun init() {
        engine = TXLiveCloudEngine().apply {
            setListener(object : TCloudListener {
                override fun onUserVoiceVolume(userVolumes: ArrayList<TRTCCloudDef.TRTCVolumeInfo>?) {
                    // Null volume lists are dropped. The listener is read at each callback, so
                    // setUserVoiceListener works before or after init.
                    userVolumes?.let { voiceListener?.onUserVoiceVolume(it) }
                }
            })
        }
    }

    fun setUserVoiceListener(listener: UserVoiceListener?) {
        voiceListener = listener
    }

    /**
     * Enters the voice room as a listener; entering another room leaves the current one first.
     */
    fun enterRoom(roomId: String) {
        val current = roomInfo
        if (current != null) {
            // Entering the current room again is a no-op and leaves speaking as it is.
            if (current.roomId == roomId) return
            engine?.exitRoom()
        }
        // A missing TIM sign becomes an empty string, and the role recorded is audience even when
        // enterLinkRoom is the caller.
        val info = TXVoiceRoomInfo(UserUtils.getUid(), roomId, UserUtils.getTimSign() ?: "", TRTCCloudDef.TRTCRoleAudience)
        roomInfo = info
        speaking = false
        engine?.enterRoom(TXRoomInfo(info.userId, info.roomId, null, info.userSig, info.role, TXVideoConfig.MULTI_CONFIG, false))
        engine?.setVoiceOnly(true)
    }

    /**
     * Takes the mic in the party's voice room (entering it first when needed).
     */
    fun enterLinkRoom(roomId: String) {
        enterRoom(roomId)
        speaking = true
        engine?.startPublish(null, false, true)
    }

    /**
     * Gives the mic back and keeps listening.
     */
    fun exitLink() {
        // Stops only publishing that enterLinkRoom started and that no later room switch reset.
        if (!speaking) return
        speaking = false
        engine?.stopPublish()
    }

    fun muteLocalAudio(mute: Boolean) {
        engine?.muteLocalAudio(mute)
    }

    fun release() {
        // The listener is removed first, so no volume callbacks arrive while the room is left;
        // init is needed again before further use.
        engine?.setListener(null)
        engine?.exitRoom()
        engine = null
        roomInfo = null
        speaking = false
        voiceListener = null
    }
}
