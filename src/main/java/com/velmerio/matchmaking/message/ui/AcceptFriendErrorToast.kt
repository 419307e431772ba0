/*
 * Shows the message of a failed friend-like request in a short toast, using the app context;
 * ChatFragment passes it as the failure branch of that Either result.
 */
package com.velmerio.matchmaking.message.ui

import com.dalrivex.env.AppEnv
import com.dalrivex.kotlin.Failure
import com.dalrivex.utils.ToastUtils

object AcceptFriendErrorToast : (Failure.FailureCodeMsg) -> Unit {
    override fun invoke(failure: Failure.FailureCodeMsg) {
        showAcceptError(failure)
    }

    private fun showAcceptError(failureCodeMsg: Failure.FailureCodeMsg) {
        ToastUtils.showShortToast(AppEnv.getContext(), failureCodeMsg.message)
    }
}
