/*
 * On a failed link, shows the failure message as a short toast and asks the fragment's view model
 * to reset the link; a missing view model skips the reset.
 */
package com.velmerio.matchmaking.party.ui

import com.dalrivex.env.AppEnv
import com.dalrivex.kotlin.Failure
import com.dalrivex.utils.ToastUtils

/**
 * Listener to notify when link fails.
 */
class LinkFailedHandler(private val fragment: PartyFragment) : Function1<Failure.FailureCodeMsg, Unit> {
    override fun invoke(failure: Failure.FailureCodeMsg) {
        onLinkFailed(failure)
    }

    private fun onLinkFailed(failure: Failure.FailureCodeMsg) {
        ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
        fragment.getViewModel()?.resetLink()
    }
}
