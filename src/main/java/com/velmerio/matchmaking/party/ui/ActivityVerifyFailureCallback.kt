/*
 * Turns a failed verify request into a call to the fragment's scan-result dialog, showing a fixed
 * title and the failure message.
 */
package com.velmerio.matchmaking.party.ui

import com.dalrivex.kotlin.Failure

class ActivityVerifyFailureCallback(
    private val fragment: PartyFragment,
) : (Failure.FailureCodeMsg) -> Unit {
    override fun invoke(failure: Failure.FailureCodeMsg) = onVerifyFailed(failure)

    fun onVerifyFailed(failure: Failure.FailureCodeMsg) {
        PartyFragment.showScanResult(fragment, "核销失败", failure.message)
    }
}
