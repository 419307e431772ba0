/*
 * Logs a failed link invite under the YuleLiveActivity tag and shows a short toast, with the same
 * branching as LinkInviteFailureHandler.
 */
package com.velmerio.matchmaking.yule.live

import com.velmerio.matchmaking.R
import com.dalrivex.env.AppEnv
import com.dalrivex.kotlin.Failure
import com.dalrivex.utils.LivingLog
import com.dalrivex.utils.StringUtils
import com.dalrivex.utils.ToastUtils

object LinkInviteRetryFailureHandler {
    @JvmStatic
    fun showLinkInviteError(failure: Failure) {
        // A code-and-message failure logs its code and toasts the server message; any other
        // failure toasts the connect-failure resource.
        if (failure is Failure.FailureCodeMsg) {
            LivingLog.logInfo(
                "YuleLiveActivity", "---subscribeLinkInvite--- errcode:" + failure.code + ",errmsg:" + failure.message
            )
            ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
        } else {
            LivingLog.logInfo("YuleLiveActivity", "---subscribeLinkInvite--- errmsg:$failure")
            ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString2(R.string.app_connect_failure))
        }
    }
}
