/*
 * Seat invitation dialog for multi-person rooms. It follows the same base flow as the other
 * invitation dialogs, but its decline goes to the multi-person link service instead of
 * WatchLinkService.
 */
package com.velmerio.matchmaking.watch.ui

import com.velmerio.matchmaking.databinding.DialogActivityProomInviteBinding
import com.velmerio.matchmaking.message.msgbean.MsgLinkInviteBean
import com.velmerio.matchmaking.proom.watch.model.ProomWatchLinkService

/**
 * A host of a multi-person room invites the viewer to one of its seats.
 */
class DialogActivityProomInvite : InviteDialogActivity() {

    override fun showInvite(bean: MsgLinkInviteBean) {
        val b = DialogActivityProomInviteBinding.inflate(layoutInflater)
        setContentView(b.root)
        // statusText accepts; the arrow image is the only view that declines.
        bind(bean, b.nameText, b.titleText, b.coverImage, "proom_invite", b.subtitleText, b.statusText, b.arrowImage)
    }

    /** Multi-person and entertainment rooms answer their tickets on link_7. */
    override fun decline(bean: MsgLinkInviteBean) {
        // Replaces the base decline, so the base's WatchLinkService call is never made for these
        // rooms.
        ProomWatchLinkService().rejectLink(bean.live_id, bean.ticket_id, false)
    }

    companion object : Shower(DialogActivityProomInvite::class.java)
}
