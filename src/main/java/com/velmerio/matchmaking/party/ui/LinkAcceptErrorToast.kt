/*
 * Stateless function object that shows the message of a failed link accept as a short toast, using
 * the application context so it needs no fragment.
 */
package com.velmerio.matchmaking.party.ui

import com.dalrivex.env.AppEnv
import com.dalrivex.kotlin.Failure
import com.dalrivex.utils.ToastUtils

object LinkAcceptErrorToast : (Failure.FailureCodeMsg) -> Unit {
    override fun invoke(failureCodeMsg: Failure.FailureCodeMsg) = showLinkAcceptError(failureCodeMsg)

    fun showLinkAcceptError(failureCodeMsg: Failure.FailureCodeMsg) {
        ToastUtils.showShortToast(AppEnv.getContext(), failureCodeMsg.message)
    }
}
