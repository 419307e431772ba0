/*
 * Handles a failed link reject. It reports the failure through LogManager and then shows a toast.
 * The toast has the server's message for a failure with a code and a message, or a generic
 * network-error string for any other failure. The link status is not changed here.
 */
package com.velmerio.matchmaking.meetroom.watch

import com.velmerio.matchmaking.R
import com.dalrivex.env.AppEnv
import com.dalrivex.kotlin.Failure
import com.dalrivex.manager.LogManager
import com.dalrivex.utils.StringUtils
import com.dalrivex.utils.ToastUtils

internal object RejectFailureHandler : (Failure) -> Unit {
    override fun invoke(failure: Failure) {
        if (failure is Failure.FailureCodeMsg) {
            LogManager.getInstance()
                .report("LinkWatchManager", "---observableLinkReject--- errcode:" + failure.code + ",errmsg:" + failure.message)
            ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
        } else {
            LogManager.getInstance().report("LinkWatchManager", "---observableLinkReject--- errmsg:$failure")
            ToastUtils.showShortToast(
                AppEnv.getContext(),
                StringUtils.getString2(R.string.str_network_error)
            )
        }
    }
}
