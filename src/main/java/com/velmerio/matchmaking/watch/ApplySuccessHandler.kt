/*
 * Records a successful link apply. Status moves to APPLY and the ticket is stored before
 * refreshButtons runs, so the refreshed buttons see the applied state and its ticket.
 */
package com.velmerio.matchmaking.watch

import com.velmerio.matchmaking.watch.bean.LinkTicketBean
import com.dalrivex.env.AppEnv
import com.dalrivex.utils.ToastUtils

/**
 * 申请连线成功回调。
 *
 * 进入 [com.velmerio.matchmaking.watch.LinkWatchStatus.APPLY] 状态，把服务端返回的
 * `LinkTicketBean` 写入 VM；弹 toast 提示用户"已发送，等待同意"，最后刷新底部按钮。
 */
internal class ApplySuccessHandler(
    private val manager: LinkWatchManager,
) : (LinkTicketBean) -> Unit {
    override fun invoke(linkTicketBean: LinkTicketBean) {
        manager.status = LinkWatchStatus.APPLY
        manager.viewModel.linkTicketData.value = linkTicketBean
        ToastUtils.showShortToast(AppEnv.getContext(), "相亲申请已发送，等待同意")
        manager.refreshButtons()
    }
}
