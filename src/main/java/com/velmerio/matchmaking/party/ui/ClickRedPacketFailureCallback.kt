/*
 * Handles a failed red packet lookup by hiding the fragment's loading indicator, then toasting the
 * failure message.
 */
package com.velmerio.matchmaking.party.ui

import com.dalrivex.env.AppEnv
import com.dalrivex.kotlin.Failure
import com.dalrivex.utils.ToastUtils

class ClickRedPacketFailureCallback(
    private val fragment: PartyFragment,
) : (Failure.FailureCodeMsg) -> Unit {
    override fun invoke(failureCodeMsg: Failure.FailureCodeMsg) = onRedPacketFailure(failureCodeMsg)

    fun onRedPacketFailure(failureCodeMsg: Failure.FailureCodeMsg) {
        // Loading is hidden before the toast, so the spinner is cleared on the failure path too.
        PartyFragment.hideLoading(fragment)
        ToastUtils.showShortToast(AppEnv.getContext(), failureCodeMsg.message)
    }
}
