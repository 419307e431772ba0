/*
 * Handles a successful accept of a link invite. When the returned stream has a forward_sn, it sets
 * the status to ACCEPT, publishes the stream and subscribes to the seat stream. It then shows a
 * success toast unless an apply is recorded.
 */
package com.velmerio.matchmaking.meetroom.watch

import com.velmerio.matchmaking.watch.LinkWatchStatus
import com.velmerio.matchmaking.watch.bean.LinkStreamBean
import com.dalrivex.env.AppEnv
import com.dalrivex.utils.ToastUtils

internal class AcceptSuccessHandler(
    private val manger: MeetRoomLinkWatchManger
) : (LinkStreamBean) -> Unit {
    override fun invoke(linkStreamBean: LinkStreamBean) {
        val streamInfo = linkStreamBean
        // Without a forward_sn the status is left unchanged and nothing is subscribed, but the
        // toast below can still show.
        if (streamInfo.forward_sn != null) {
            manger.setLinkStatus(LinkWatchStatus.ACCEPT)

            manger.viewModel.linkStream.postValue(streamInfo)

            // A missing invite counts as not voice, so the third argument becomes true.
            val isVoice = manger.viewModel.linkInvite?.is_voice ?: false
            manger.subscribeSeatStream(streamInfo.seat_id, streamInfo.forward_sn, !isVoice)
        }
        // The toast is suppressed while an apply is recorded.
        if (!manger.viewModel.isLinkApplied()) {
            ToastUtils.showShortToast(AppEnv.getContext(), "接受邀请成功")
        }
    }
}
