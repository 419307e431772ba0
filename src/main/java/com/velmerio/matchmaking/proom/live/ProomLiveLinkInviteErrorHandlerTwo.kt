/*
 * Turns a failed link invite into a log line under the ProomLiveActivity tag and a short toast. As
 * a stateless singleton object, it holds no reference to any activity.
 */
package com.velmerio.matchmaking.proom.live

import com.velmerio.matchmaking.R
import com.dalrivex.env.AppEnv
import com.dalrivex.kotlin.Failure
import com.dalrivex.utils.LivingLog
import com.dalrivex.utils.StringUtils
import com.dalrivex.utils.ToastUtils

object ProomLiveLinkInviteErrorHandlerTwo : (Failure) -> Unit {
    override fun invoke(it: Failure) {
        showLinkInviteError(it)
    }

    private fun showLinkInviteError(it: Failure) {
        // Coded failures expose both code and message, so both are logged and the message itself
        // becomes the toast. Every other failure is logged via its string form and gets the
        // generic network hint string.
        if (it is Failure.FailureCodeMsg) {
            LivingLog.logInfo("ProomLiveActivity","---subscribeLinkInvite--- errcode:${it.code},errmsg:${it.message}")
            ToastUtils.showShortToast(AppEnv.getContext(), it.message)
        } else {
            LivingLog.logInfo("ProomLiveActivity","---subscribeLinkInvite--- errmsg:$it")
            ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString2(R.string.common_net_friendly_hint))
        }
    }
}
