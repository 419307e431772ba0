/*
 * Reports a failed link invite twice: once in the log and once to the user as a short toast.
 */
package com.velmerio.matchmaking.live

import com.velmerio.matchmaking.R
import com.dalrivex.env.AppEnv
import com.dalrivex.kotlin.Failure
import com.dalrivex.utils.LivingLog
import com.dalrivex.utils.StringUtils
import com.dalrivex.utils.ToastUtils

/**
 * Handler for link invite failure
 */
internal object LinkInviteFailureHandler : (Failure) -> Unit {
    override fun invoke(throwable: Failure) {
        // A failure with a code and message shows the server message as it is. Any other failure
        // is logged whole and shows the default error string instead.
        if (throwable is Failure.FailureCodeMsg) {
            LivingLog.logInfo("LiveActivity", "---subscribeLinkInvite--- errcode:${throwable.code},errmsg:${throwable.message}")
            ToastUtils.showShortToast(AppEnv.getContext(), throwable.message)
        } else {
            LivingLog.logInfo("LiveActivity", "---subscribeLinkInvite--- errmsg:${throwable}")
            ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString2(R.string.default_error_string))
        }
    }
}
