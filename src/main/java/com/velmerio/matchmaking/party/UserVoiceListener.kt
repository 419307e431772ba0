/*
 * An abstract class, so users subclass it; PartyLinkManager never passes it a null list.
 */
package com.velmerio.matchmaking.party

import com.tencent.trtc.TRTCCloudDef

/**
 * Receives the volumes of the users in the party's voice room.
 */
abstract class UserVoiceListener {
    abstract fun onUserVoiceVolume(userVolumes: ArrayList<TRTCCloudDef.TRTCVolumeInfo>)
}
