package com.velmerio.matchmaking.live.ui

/**
 * 直播中控制的状态
 */
data class LiveControlStatus(
    val muteAudio: Boolean,     //麦克风是否关闭
    val muteVideo: Boolean,     //视频是否关闭
) {

}
