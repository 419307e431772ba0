/*
 * Reports a link-invite failure to the log and as a short toast, choosing the text by failure
 * type; @JvmStatic lets Java callers call it on the object directly.
 */
package com.velmerio.matchmaking.yule.live

import com.velmerio.matchmaking.R
import com.dalrivex.env.AppEnv
import com.dalrivex.kotlin.Failure
import com.dalrivex.utils.LivingLog
import com.dalrivex.utils.StringUtils
import com.dalrivex.utils.ToastUtils

object LinkInviteFailureHandler {
    @JvmStatic
    fun showLinkInviteError(failure: Failure) {
        // Only this subtype carries a code and message; any other failure falls back to the
        // connect-failure string.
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
