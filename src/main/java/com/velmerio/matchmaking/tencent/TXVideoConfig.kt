/*
 * Holds one set of encoder values and turns them into TRTC's encoder parameters. enterRoom applies
 * them through TXRoomInfo.videoConfig.
 */
package com.velmerio.matchmaking.tencent

import com.tencent.trtc.TRTCCloudDef

/**
 * Video encoder settings of a room kind: the 3-person room, the multi-person rooms and the
 * CP (yule) room.
 */
class TXVideoConfig(val videoResolution: Int, val videoFps: Int, val videoBitrate: Int) {

    fun toEncParam(): TRTCCloudDef.TRTCVideoEncParam {
        val param = TRTCCloudDef.TRTCVideoEncParam()
        param.videoResolution = videoResolution
        // Portrait mode swaps the resolution's sides. For example, 960_540 encodes 540 wide and
        // 960 high.
        param.videoResolutionMode = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT
        param.videoFps = videoFps
        param.videoBitrate = videoBitrate
        return param
    }

    companion object {
        @JvmField
        val COMMON_CONFIG = TXVideoConfig(TRTCCloudDef.TRTC_VIDEO_RESOLUTION_960_540, 15, 900)

        @JvmField
        val MULTI_CONFIG = TXVideoConfig(TRTCCloudDef.TRTC_VIDEO_RESOLUTION_480_360, 15, 400)

        @JvmField
        val CP_CONFIG = TXVideoConfig(TRTCCloudDef.TRTC_VIDEO_RESOLUTION_640_360, 15, 600)
    }
}
