/*
 * After rendering, a successful entry clears available, stores the live id, saves the room info in
 * the view model and loads the H5 plugin room.
 */
package com.velmerio.matchmaking.yule.watch

import com.velmerio.matchmaking.live.model.LiveInfoBean

/**
 * 获取直播信息成功回调（进入直播）
 */
class EnterLiveInfoHandler(private val fragment: YuleWatchFragment) : (LiveInfoBean) -> Unit {

    override fun invoke(liveInfoBean: LiveInfoBean) {
        onEnterLiveInfo(liveInfoBean)
    }

    private fun onEnterLiveInfo(liveInfoBean: LiveInfoBean) {
        if (!fragment.hasRendered) return
        fragment.available = false
        fragment.liveId = liveInfoBean.live_id
        fragment.viewModel?.saveLiveInfo(liveInfoBean)
        // A null anchor_info passes a null uid through to loadRoom.
        fragment.h5PluginManager.loadRoom(liveInfoBean.anchor_info?.uid, liveInfoBean.live_id)
    }
}
