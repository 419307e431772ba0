/*
 * Treats the viewer as interacting only when the view model reports a connection; a null view
 * model means false.
 */
package com.velmerio.matchmaking.yule.watch

import com.velmerio.matchmaking.mission.LiveGiftMissionListener

/**
 * 娱乐房间的送礼任务检测监听
 */
class LiveGiftMissionChecker(private val fragment: YuleWatchFragment) : LiveGiftMissionListener {

    override fun isInteracting(): Boolean {
        return fragment.viewModel?.isConnected() == true
    }
}
