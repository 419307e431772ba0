/*
 * Shows a link failure's message as a short toast via the application context; it keeps no state,
 * so the single object can serve any caller.
 */
package com.velmerio.matchmaking.party.ui

import com.dalrivex.env.AppEnv
import com.dalrivex.kotlin.Failure
import com.dalrivex.utils.ToastUtils

/**
 * Listener to provide toast while failed to close link.
 */
object LinkFailureToastHandler : Function1<Failure.FailureCodeMsg, Unit> {
    override fun invoke(failure: Failure.FailureCodeMsg) {
        showFailureToast(failure)
    }

    private fun showFailureToast(failure: Failure.FailureCodeMsg) {
        ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
    }
}
