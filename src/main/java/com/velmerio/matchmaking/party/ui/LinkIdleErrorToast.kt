/*
 * Stateless function object that shows a failed link-idle request's message as a short toast
 * through the application context.
 */
package com.velmerio.matchmaking.party.ui

import com.dalrivex.env.AppEnv
import com.dalrivex.kotlin.Failure
import com.dalrivex.utils.ToastUtils

object LinkIdleErrorToast : (Failure.FailureCodeMsg) -> Unit {
    override fun invoke(failureCodeMsg: Failure.FailureCodeMsg) = showLinkIdleError(failureCodeMsg)

    fun showLinkIdleError(failureCodeMsg: Failure.FailureCodeMsg) {
        ToastUtils.showShortToast(AppEnv.getContext(), failureCodeMsg.message)
    }
}
