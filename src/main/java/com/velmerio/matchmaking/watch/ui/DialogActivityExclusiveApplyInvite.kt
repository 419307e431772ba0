/*
 * Exclusive-room invitation dialog. It binds with no title view and no decline views, so the back
 * key is the only way to decline.
 */
package com.velmerio.matchmaking.watch.ui

import com.velmerio.matchmaking.databinding.DialogActivityExclusiveApplyInviteBinding
import com.velmerio.matchmaking.message.msgbean.MsgLinkInviteBean

/**
 * A host accepted the viewer's application to an exclusive room and invites the viewer in;
 * going back declines.
 */
class DialogActivityExclusiveApplyInvite : InviteDialogActivity() {

    override fun showInvite(bean: MsgLinkInviteBean) {
        val b = DialogActivityExclusiveApplyInviteBinding.inflate(layoutInflater)
        setContentView(b.root)
        // tvAction is the only accept view, and the empty vararg leaves no view that declines.
        bind(bean, b.tvName, null, b.ivAvatar1, "exclusive_invite", b.tvTip, b.tvAction)
    }

    /**
     * Reads the invitation again from the intent, since the base keeps no copy. A missing extra
     * skips the decline but still goes back.
     */
    override fun onBackPressed() {
        intent.getParcelableExtra<MsgLinkInviteBean>(EXTRA_INVITE)?.let { decline(it) }
        super.onBackPressed()
    }

    companion object : Shower(DialogActivityExclusiveApplyInvite::class.java)
}
