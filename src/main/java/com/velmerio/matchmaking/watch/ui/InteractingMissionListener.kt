/*
 * Reports the user as interacting while the view model's link is connected, and as not interacting
 * when there is no view model.
 */
package com.velmerio.matchmaking.watch.ui

import com.velmerio.matchmaking.mission.LiveGiftMissionListener

/**
 * 连麦任务状态监听器
 * 用于判断用户是否正在连麦互动
 */
class InteractingMissionListener(private val fragment: WatchDetailItemFragment) : LiveGiftMissionListener {
    override fun isInteracting(): Boolean =
        fragment.detailViewModel?.isLinkConnected ?: false
}
