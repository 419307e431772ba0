/*
 * Applies freshly fetched room info after rendering. It tries an auto link, publishes the info to
 * liveInfoData, joins the anchor's single group and may schedule an idle check. It then consumes
 * the pending giftPanel and giftId values, opening the gift panel or playing a big-gift animation,
 * and clears both so they act only once.
 */
package com.velmerio.matchmaking.yule.watch

import android.text.TextUtils
import com.velmerio.matchmaking.gift.GiftDataSource
import com.velmerio.matchmaking.live.model.LiveInfoBean
import com.velmerio.matchmaking.message.msgbean.MsgGiftBean

/**
 * 获取直播信息成功回调
 */
class GetLiveInfoHandler(private val fragment: YuleWatchFragment) : (LiveInfoBean) -> Unit {

    override fun invoke(liveInfoBean: LiveInfoBean) {
        onGetLiveInfo(liveInfoBean)
    }

    private fun onGetLiveInfo(liveInfoBean: LiveInfoBean) {
        if (!fragment.hasRendered) return
        fragment.tryAutoLink(liveInfoBean)
        fragment.viewModel?.liveInfoData?.value = liveInfoBean
        liveInfoBean.anchor_info?.uid?.let { uid ->
            fragment.joinSingleGroup(uid, liveInfoBean.live_id)
        }
        // Only an explicit false schedules the check; null or true does not.
        if (liveInfoBean.group_joined == false) {
            fragment.scheduleIdleCheck()
        }
        // 检查是否有待打开的礼物面板
        if ("1" == fragment.giftPanel) {
            fragment.showGiftPanel(null)
        } else if ("2" == fragment.giftPanel) {
            // Value "2" differs from "1" only by setting giftPending before the panel opens.
            fragment.giftPending = true
            fragment.showGiftPanel(null)
        }
        // 检查是否有大礼物需要播放动画
        if (!TextUtils.isEmpty(fragment.giftId)) {
            // The isEmpty check above has already ruled out null.
            val giftInfo = GiftDataSource.findGiftById(fragment.giftId!!)
            if (giftInfo != null && giftInfo.isBigGift()) {
                val msgGiftBean = MsgGiftBean()
                msgGiftBean.gift_info = giftInfo
                msgGiftBean.onlyAnim = true
                fragment.giftEffectManager?.onGiftMessage(msgGiftBean)
            }
        }
        // Both values are cleared even when neither branch used them.
        fragment.giftPanel = null
        fragment.giftId = null
    }
}
