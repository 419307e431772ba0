/*
 * Tells the user that a link invite failed. Each failure is logged under the ProomLiveActivity tag
 * and shown as a short toast. The handler is a stateless singleton, so the same instance can serve
 * any number of requests.
 */
package com.velmerio.matchmaking.proom.live

import com.velmerio.matchmaking.R
import com.dalrivex.env.AppEnv
import com.dalrivex.kotlin.Failure
import com.dalrivex.utils.LivingLog
import com.dalrivex.utils.StringUtils
import com.dalrivex.utils.ToastUtils

object ProomLiveLinkInviteErrorHandler : (Failure) -> Unit {
    override fun invoke(it: Failure) {
        showLinkInviteError(it)

    }

    private fun showLinkInviteError(it: Failure) {
        // A failure that carries a code and message shows the server's message as the toast. Any
        // other failure type shows the generic friendly network hint string instead.
        if (it is Failure.FailureCodeMsg) {
            LivingLog.logInfo("ProomLiveActivity","---subscribeLinkInvite--- errcode:${it.code},errmsg:${it.message}")
            ToastUtils.showShortToast(AppEnv.getContext(), it.message)
        } else {
            LivingLog.logInfo("ProomLiveActivity","---subscribeLinkInvite--- errmsg:$it")
            ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString2(R.string.common_net_friendly_hint))
        }
    }
}
