/*
 * Dialog for a host's mic invitation: showInvite inflates its layout and hands the views to the
 * base bind, which wires up accept and decline.
 */
package com.velmerio.matchmaking.watch.ui

import com.velmerio.matchmaking.databinding.DialogActivityInviteBinding
import com.velmerio.matchmaking.message.msgbean.MsgLinkInviteBean

/**
 * A host of another room invites the viewer to its mic. Accepting opens that room with the
 * invitation, which takes the viewer onto the mic; declining answers the host's ticket.
 */
class DialogActivityAnchorInvite : InviteDialogActivity() {

    override fun showInvite(bean: MsgLinkInviteBean) {
        val b = DialogActivityInviteBinding.inflate(layoutInflater)
        setContentView(b.root)
        // Confirm accepts. The cancel text and the close image both decline, which sends the base
        // WatchLinkService answer and closes the dialog.
        bind(bean, b.nameText, b.titleText, b.avatarImage, "anchor_invite", b.contentText, b.confirmText, b.cancelText, b.closeImage)
    }

    companion object : Shower(DialogActivityAnchorInvite::class.java)
}
