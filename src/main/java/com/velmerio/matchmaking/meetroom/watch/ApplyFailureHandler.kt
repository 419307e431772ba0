/*
 * Reports a failed link apply request. A failure with a code and a message is logged with both,
 * and its message is shown in a toast. Any other failure is logged by its string form and shows a
 * generic network-error toast. Unlike the accept failure handler, it does not change the link
 * status.
 */
package com.velmerio.matchmaking.meetroom.watch

import com.velmerio.matchmaking.R
import com.dalrivex.env.AppEnv
import com.dalrivex.kotlin.Failure
import com.dalrivex.utils.LivingLog
import com.dalrivex.utils.StringUtils
import com.dalrivex.utils.ToastUtils

internal object ApplyFailureHandler : (Failure) -> Unit {
    override fun invoke(failure: Failure) {
        if (failure is Failure.FailureCodeMsg) {
            LivingLog.logInfo(
                "LinkWatchManager",
                "---observableLinkApply--- errcode:" + failure.code + ",errmsg:" + failure.message
            )
            ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
        } else {
            LivingLog.logInfo("LinkWatchManager", "---observableLinkApply--- errmsg:$failure")
            ToastUtils.showShortToast(
                AppEnv.getContext(),
                StringUtils.getString2(R.string.str_network_error)
            )
        }
    }
}
