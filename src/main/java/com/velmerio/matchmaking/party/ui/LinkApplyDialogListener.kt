package com.velmerio.matchmaking.party.ui

import com.velmerio.matchmaking.baseui.ConfirmDialogListener
import com.velmerio.matchmaking.message.msgbean.MsgLinkApplyBean

class LinkApplyDialogListener(
    private val bean: MsgLinkApplyBean,
    private val fragment: PartyFragment,
) : ConfirmDialogListener {
    /**
     * Both buttons need a ticket id; without one neither reject nor accept is sent.
     */
    override fun onCancelClicked() {
        if (bean.ticket_id != null) {
            fragment.getViewModel()?.rejectLinkInvite(bean.live_id, bean.ticket_id)
        }
    }

    override fun onSureClicked() {
        if (bean.ticket_id != null) {
            fragment.getViewModel()?.acceptLinkInvite(bean.live_id, bean.ticket_id)
        }
    }
}
