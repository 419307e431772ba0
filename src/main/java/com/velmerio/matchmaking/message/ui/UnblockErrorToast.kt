/*
 * Failure branch for an unblock result: shows the message of the nullable failure in a short
 * toast, using the app context, when ChatFragment's unblockResult emits a Left.
 */
package com.velmerio.matchmaking.message.ui

import com.dalrivex.env.AppEnv
import com.dalrivex.kotlin.Failure
import com.dalrivex.utils.ToastUtils

object UnblockErrorToast : (Failure.FailureCodeMsg?) -> Unit {

    private fun showUnblockError(errorCodeMsg:Failure.FailureCodeMsg?) {
        ToastUtils.showShortToast(AppEnv.getContext(), errorCodeMsg?.message)
    }

    override fun invoke(errorCodeMsg: Failure.FailureCodeMsg?) {
        showUnblockError(errorCodeMsg)
    }
}
