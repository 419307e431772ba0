/*
 * Turns an accepted-invite response into playback state. The stream data is stored in the view
 * model before startPlayStream is called, and the toast check runs whether or not playback
 * started.
 */
package com.velmerio.matchmaking.watch

import com.velmerio.matchmaking.watch.bean.LinkStreamBean
import com.dalrivex.env.AppEnv
import com.dalrivex.utils.ToastUtils

/**
 * 接受邀请成功回调。
 *
 * 服务端返回的 `LinkStreamBean` 携带 `forward_sn` 时，进入
 * [com.velmerio.matchmaking.watch.LinkWatchStatus.ACCEPT] 态，写入 VM 并调用
 * [LinkWatchManager.startPlayStream]。
 *
 * 之后若 VM 未处于已申请状态，弹"接受邀请成功" toast。
 */
internal class AcceptSuccessHandler(
    private val manager: LinkWatchManager,
) : (LinkStreamBean) -> Unit {
    override fun invoke(linkStreamBean: LinkStreamBean) {
        val forwardSn = linkStreamBean.forward_sn
        if (forwardSn != null) {
            manager.status = LinkWatchStatus.ACCEPT
            val vm = manager.viewModel
            vm.linkStreamData.value = linkStreamBean
            // Uses the null-checked local forwardSn; a response without forward_sn leaves status
            // and stream data unchanged.
            manager.startPlayStream(linkStreamBean.seat_id, forwardSn)
        }
        val vm = manager.viewModel
        if (!vm.isLinkApplied) {
            ToastUtils.showShortToast(AppEnv.getContext(), "接受邀请成功")
        }
    }
}
