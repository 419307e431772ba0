/*
 * Answers a link apply dialog by rejecting on cancel or accepting on confirm. Both pass the bean's
 * live id and ticket id to the fragment's view model.
 */
package com.velmerio.matchmaking.party.ui

import com.velmerio.matchmaking.baseui.ConfirmDialogListener
import com.velmerio.matchmaking.message.msgbean.MsgLinkApplyBean

class LinkApplyDialogListener(
    private val bean: MsgLinkApplyBean,
    private val fragment: PartyFragment,
) : ConfirmDialogListener {
    override fun onCancelClicked() {
        // With no ticket id, neither button sends anything, and a missing view model also skips
        // the call.
        bean.ticket_id?.let { ticketId ->
            fragment.getViewModel()?.rejectLinkInvite(bean.live_id, ticketId)
        }
    }

    override fun onSureClicked() {
        bean.ticket_id?.let { ticketId ->
            fragment.getViewModel()?.acceptLinkInvite(bean.live_id, ticketId)
        }
    }
}
