/*
 * Runs once a link apply has been sent: it sets the status to APPLY, posts the returned ticket to
 * the view model, shows a waiting toast and refreshes the link button.
 */
package com.velmerio.matchmaking.meetroom.watch

import com.velmerio.matchmaking.watch.LinkWatchStatus
import com.velmerio.matchmaking.watch.bean.LinkTicketBean
import com.dalrivex.env.AppEnv
import com.dalrivex.utils.ToastUtils

internal class ApplySentHandler(
    private val manger: MeetRoomLinkWatchManger
) : (LinkTicketBean) -> Unit {
    override fun invoke(linkTicketBean: LinkTicketBean) {
        manger.setLinkStatus(LinkWatchStatus.APPLY)
        manger.viewModel.linkTicket.postValue(linkTicketBean)
        ToastUtils.showShortToast(
            AppEnv.getContext(),
            "相亲申请已发送，等待同意"
        )
        manger.updateLinkButton()
    }
}
