package com.velmerio.matchmaking.live.ui

/**
 * 直播中控制的状态
 */
data class LiveCommonControlStatus(
    val muteAudio: Boolean      //麦克风是否关闭
) {

}
