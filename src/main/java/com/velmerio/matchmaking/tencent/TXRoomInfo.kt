package com.velmerio.matchmaking.tencent

/**
 * What [TXLiveCloudEngine.enterRoom] needs: who enters, the room (the host's uid), the stream id
 * published to, the user's sign, the TRTC role, the video settings and whether local video is on.
 */
data class TXRoomInfo(
    val userId: String?,
    val roomId: String?,
    val streamId: String?,
    val userSig: String?,
    val role: Int,
    val videoConfig: TXVideoConfig,
    val videoEnabled: Boolean
)
