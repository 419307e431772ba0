/*
 * Shows the fragment's scan-result dialog with a fixed title when a task item verifies
 * successfully.
 */
package com.velmerio.matchmaking.party.ui

import com.velmerio.matchmaking.party.model.PartyTaskItemBean

class ActivityVerifySuccessCallback(
    private val fragment: PartyFragment,
) : (PartyTaskItemBean) -> Unit {
    override fun invoke(bean: PartyTaskItemBean) = onVerifySuccess(bean)

    fun onVerifySuccess(bean: PartyTaskItemBean) {
        // The body joins award and count with an asterisk, so award "coin" with num 3 gives
        // "coin*3".
        PartyFragment.showScanResult(fragment, "核销成功", bean.award + "*" + bean.num)
    }
}
