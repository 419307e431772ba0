/*
 * Applies fetched room info once the fragment has rendered. It may accept a matching invite,
 * publishes the info through the view model and starts a timer when the viewer is outside the
 * group. It also opens the gift panel on request and plays an entry animation for a big gift. It
 * ends by sending message 2001 and clearing the one-shot giftPanel and giftId.
 */
package com.velmerio.matchmaking.proom.watch

import android.text.TextUtils
import com.velmerio.matchmaking.gift.GiftDataSource
import com.velmerio.matchmaking.live.model.LiveInfoBean
import com.velmerio.matchmaking.message.msgbean.MsgGiftBean

/**
 * 获取直播间信息成功后的处理
 * */
class ProomWatchGetLiveInfoSuccessHandler(private val fragment: ProomWatchFragment) :
    Function1<LiveInfoBean, Unit> {
    override fun invoke(liveInfo: LiveInfoBean) {
        if (!fragment.hasRender) return

        fragment.acceptInviteIfMatched(liveInfo)

        fragment.viewModel?.liveInfo?.value = liveInfo

        // Only an explicit false starts the timer; null does not.
        if (liveInfo.group_joined == false) {
            fragment.startTimer180()
        }

        if ("1" == fragment.giftPanel) {
            fragment.showGiftPanel()
        } else if ("2" == fragment.giftPanel) {
            // A value of "2" also sets the pending-gift flag before the panel opens.
            fragment.pendingGiftFlag = true
            fragment.showGiftPanel()
        }
        //   进入直播间动画
        if (!TextUtils.isEmpty(fragment.giftId)) {
            val giftData = GiftDataSource
                .findGiftById(fragment.giftId!!)
            if (giftData != null && giftData.isBigGift()) {
                val liveDoorGiftViewModel = MsgGiftBean()
                liveDoorGiftViewModel.gift_info = giftData
                liveDoorGiftViewModel.onlyAnim = true
                fragment.giftManager?.onGiftMessage(
                    liveDoorGiftViewModel
                )
            }
        }
        fragment.handler.sendEmptyMessage(2001)
        fragment.giftPanel = null
        fragment.giftId = null
    }
}
