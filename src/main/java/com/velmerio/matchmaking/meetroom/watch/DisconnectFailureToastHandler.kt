/*
 * Logs a failed disconnect in the same way as DisconnectFailureLogger and also shows a toast. The
 * toast has the server's message for a failure with a code, or a generic network-error string
 * otherwise. The link status is not changed here.
 */
package com.velmerio.matchmaking.meetroom.watch

import com.velmerio.matchmaking.R
import com.dalrivex.env.AppEnv
import com.dalrivex.kotlin.Failure
import com.dalrivex.utils.LivingLog
import com.dalrivex.utils.StringUtils
import com.dalrivex.utils.ToastUtils

internal object DisconnectFailureToastHandler : (Failure) -> Unit {
    override fun invoke(failure: Failure) {
        if (failure is Failure.FailureCodeMsg) {
            LivingLog.logInfo(
                "LinkWatchManager",
                "---observableLinkDisconnect--- errcode:" + failure.code + ",errmsg:" + failure.message
            )
            ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
        } else {
            LivingLog.logInfo("LinkWatchManager", "---observableLinkDisconnect--- errmsg:$failure")
            ToastUtils.showShortToast(
                AppEnv.getContext(),
                StringUtils.getString2(R.string.str_network_error)
            )
        }
    }
}
