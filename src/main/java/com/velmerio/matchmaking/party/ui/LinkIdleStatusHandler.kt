/*
 * When the result is true, sets the view model's watch status to the ordinal of IDLE. False leaves
 * the status unchanged.
 */
package com.velmerio.matchmaking.party.ui

import com.velmerio.matchmaking.watch.LinkWatchStatus

class LinkIdleStatusHandler(
    private val fragment: PartyFragment,
) : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) = onLinkIdleStatus(granted)

    fun onLinkIdleStatus(granted: Boolean) {
        if (granted) {
            fragment.getViewModel()?.setWatchStatus(LinkWatchStatus.IDLE.ordinal)
        }
    }
}
