/*
 * Shows a failed invite's message as a short toast, using the application-wide context from AppEnv
 * so no view or fragment reference is needed.
 */
package com.velmerio.matchmaking.party.ui

import com.dalrivex.env.AppEnv
import com.dalrivex.kotlin.Failure
import com.dalrivex.utils.ToastUtils

/**
 * Listener to provide toast while invite fails.
 */
object InviteFailureToastHandler : Function1<Failure.FailureCodeMsg, Unit> {
    override fun invoke(failure: Failure.FailureCodeMsg) {
        showFailureToast(failure)
    }

    private fun showFailureToast(failure: Failure.FailureCodeMsg) {
        ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
    }
}
