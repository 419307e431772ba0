/*
 * Stateless function object that shows the message of a failed link subscribe request as a short
 * toast, using the application context.
 */
package com.velmerio.matchmaking.party.ui

import com.dalrivex.env.AppEnv
import com.dalrivex.kotlin.Failure
import com.dalrivex.utils.ToastUtils

object LinkSubscribeErrorToast : (Failure.FailureCodeMsg) -> Unit {
    override fun invoke(failureCodeMsg: Failure.FailureCodeMsg) = showLinkSubscribeError(failureCodeMsg)

    fun showLinkSubscribeError(failureCodeMsg: Failure.FailureCodeMsg) {
        ToastUtils.showShortToast(AppEnv.getContext(), failureCodeMsg.message)
    }
}
