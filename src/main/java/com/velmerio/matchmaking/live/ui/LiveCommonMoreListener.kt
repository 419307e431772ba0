/*
 * Receives click events for four live-control actions, one method each.
 */
package com.velmerio.matchmaking.live.ui

interface LiveCommonMoreListener {
    fun onMeiyanClick()
    fun onVoiceClick()
    // 切换音视频
    fun onAvSwitchClick()
    fun onEmotionClick()
}
