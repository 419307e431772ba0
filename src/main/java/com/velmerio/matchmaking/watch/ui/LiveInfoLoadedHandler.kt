/*
 * Applies freshly loaded live info to the fragment in PK mode. It updates the fragment, group
 * membership and view model, then starts enter actions and gift animation, adjusts refresh, and
 * finally clears the watching and room-id state.
 */
package com.velmerio.matchmaking.watch.ui

import android.text.TextUtils
import com.velmerio.matchmaking.config.GlobalConfigService
import com.velmerio.matchmaking.gift.GiftDataSource
import com.velmerio.matchmaking.live.model.LiveInfoBean
import com.velmerio.matchmaking.live.model.LiveTypeBean
import com.velmerio.matchmaking.message.msgbean.MsgGiftBean

/**
 * 直播信息加载成功处理器
 * 处理获取直播信息后的UI更新、组加入、定时器控制等
 */
class LiveInfoLoadedHandler(private val fragment: WatchDetailItemFragment) {

    /**
     * 处理直播信息加载成功
     */
    fun handleLiveInfoLoaded(liveInfo: LiveInfoBean) {
        // Nothing, including the final state resets, happens outside PK mode.
        if (!fragment.isPkMode) return

        // 更新liveInfo
        fragment.onLiveInfoChanged(liveInfo)
        // The group is joined only when the anchor uid is present.
        liveInfo.anchor_info?.uid?.let { anchorUid ->
            fragment.joinSingleGroup(anchorUid, liveInfo.live_id)
        }
        fragment.detailViewModel?.liveInfoData?.value = liveInfo

        // 如果未加入组，启动空闲定时器
        if (liveInfo.group_joined == false) {
            // Only an explicit false restarts the timer; a null group_joined does not.
            fragment.restartIdleTimer()
        }

        // 如果暂停中，通知连麦管理器
        if (fragment.isPaused) {
            // Called in addition to the steps below; pausing does not skip them.
            fragment.linkWatchManager?.onDefaultTap()
        }

        // 按liveId取值执行对应操作
        when (fragment.liveId) {
            "1" -> fragment.performEnterAction()
            "2" -> {
                // Set before performEnterAction so the action sees the muted state; "1" enters
                // without muting and other values do nothing.
                fragment.linkMuted = true
                fragment.performEnterAction()
            }
        }

        // 处理大礼物动画
        if (!TextUtils.isEmpty(fragment.anchorUid)) {
            // The lookup key is fragment.anchorUid, and only a gift for which isBigGift() is true
            // is replayed, as an animation-only message.
            GiftDataSource.findGiftById(fragment.anchorUid!!)?.let { gift ->
                if (gift.isBigGift()) {
                    val msgGiftBean = MsgGiftBean()
                    msgGiftBean.gift_info = gift
                    msgGiftBean.onlyAnim = true
                    fragment.giftEffectManager?.onGiftMessage(msgGiftBean)
                }
            }
        }

        // 设置secondFlagData
        fragment.detailViewModel?.secondFlagData?.value =
            liveInfo.live_type == LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value

        // 根据全局配置决定是否停止自动刷新
        if (GlobalConfigService.isAvailable() && liveInfo.live_type == LiveTypeBean.LIVE_TYPE_NORMAL.value) {
            // Auto refresh is paused only for normal live rooms and only while the global config
            // is available.
            fragment.detailViewModel?.onPaused()
        }

        // These resets run last, after every branch above has read the fragment.
        fragment.watching = false
        fragment.linkRoomId = null
        fragment.peerRoomId = null
    }
}
