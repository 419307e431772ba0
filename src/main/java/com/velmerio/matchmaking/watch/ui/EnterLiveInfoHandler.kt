/*
 * Applies room info received on entering a live room to the fragment and its view model. Refresh
 * state and the report are applied in every mode. The rest runs only in PK mode, where exclusive
 * rooms without a link invite stop at a follow tip and all other rooms are published and loaded.
 */
package com.velmerio.matchmaking.watch.ui

import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.live.model.LiveInfoBean
import com.velmerio.matchmaking.live.model.LiveTypeBean
import com.velmerio.matchmaking.utils.isExclusiveType
import com.dalrivex.manager.LogManager
import com.dalrivex.utils.StringUtils

/**
 * 进入直播信息处理器
 * 处理进入直播时获取到的直播间信息
 */
class EnterLiveInfoHandler(private val fragment: WatchDetailItemFragment) {

    /**
     * 处理进入直播信息
     */
    fun handleEnterLiveInfo(liveInfoBean: LiveInfoBean) {
        // Runs before the PK-mode guard, so refresh is enabled only for status 1 even when the
        // rest is skipped.
        fragment.detailViewModel?.setRefreshEnabled(liveInfoBean.status == 1)
        LogManager.getInstance().report("WatchDetailItem2", "enter status:${liveInfoBean.status}")
        
        if (!fragment.isPkMode) return

        fragment.enteringLive = false
        // An exclusive room entered without an invite bean shows the follow-author tip and skips
        // feed publishing, view-model updates and plugin loading.
        if (isExclusiveType(liveInfoBean.live_type) && fragment.linkInviteBean == null) {
            fragment.showExclusiveEnterTip(StringUtils.getString2(R.string.watch_need_follow_author), liveInfoBean)
        } else {
            fragment.pendingText = liveInfoBean.live_id
            // True only for the exclusive voice type, so other exclusive types set it to false.
            fragment.detailViewModel?.secondFlagData?.value =
                liveInfoBean.live_type == LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value
            fragment.detailViewModel?.publishLiveFeed(liveInfoBean)
            fragment.detailViewModel?.updateLiveInfo(liveInfoBean)
            fragment.h5PluginManager.loadRoom(liveInfoBean.anchor_info?.uid, liveInfoBean.live_id)
            // The anchor uid is checked for null before the double-bang dereference, because
            // loadRoom above may receive a null uid while setAuthorId needs a value.
            if (null != liveInfoBean.anchor_info?.uid) {
                fragment.binding?.pkView?.setAuthorId(liveInfoBean.anchor_info!!.uid!!)
            }
        }
    }
}
