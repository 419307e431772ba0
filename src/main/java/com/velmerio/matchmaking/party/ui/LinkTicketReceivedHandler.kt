/*
 * Stores a received link ticket in the view model's ticket data, then switches the watch status to
 * APPLY.
 */
package com.velmerio.matchmaking.party.ui

import com.velmerio.matchmaking.party.model.PartyLinkTicketBean
import com.velmerio.matchmaking.watch.LinkWatchStatus

class LinkTicketReceivedHandler(
    private val fragment: PartyFragment,
) : (PartyLinkTicketBean) -> Unit {
    override fun invoke(ticket: PartyLinkTicketBean) = onLinkTicketReceived(ticket)

    fun onLinkTicketReceived(ticket: PartyLinkTicketBean) {
        // The ticket goes through postValue, while the status on the next line is set by a direct
        // call.
        fragment.getViewModel()?.getTicketData()?.postValue(ticket)
        fragment.getViewModel()?.setWatchStatus(LinkWatchStatus.APPLY.ordinal)
    }
}
