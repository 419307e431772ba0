package com.velmerio.matchmaking.watch.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.velmerio.matchmaking.baseui.BaseDialogActivity
import com.velmerio.matchmaking.message.msgbean.MsgLinkInviteBean
import com.velmerio.matchmaking.user.UserManager
import com.velmerio.matchmaking.watch.EnterLiveCallback
import com.velmerio.matchmaking.watch.EnterLiveHelper
import com.velmerio.matchmaking.watch.model.WatchLinkService
import com.dalrivex.imageloader.FrescoImageLoader
import com.velmerio.matchmaking.databinding.DialogActivityInviteBinding

/**
 * A host of another room invites the viewer to its mic. Accepting opens that room with the
 * invitation, which takes the viewer onto the mic; declining answers the host's ticket.
 */
class DialogActivityAnchorInvite : BaseDialogActivity() {

    private lateinit var invite: MsgLinkInviteBean

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bean: MsgLinkInviteBean? = intent.getParcelableExtra(EXTRA_INVITE)
        if (bean == null) {
            finish()
            return
        }
        invite = bean
        val binding = DialogActivityInviteBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val author = bean.author_info
        if (author != null) {
            binding.nameText.text = author.nickname
            binding.titleText.text = UserManager.matchmakerTitle(author.isMale()) + "邀请你上麦"
            FrescoImageLoader.getInstance().loadUrlWithPlaceholder(
                binding.avatarImage, author.avatar, UserManager.getGenderIconResFor(author.isMale()), "anchor_invite"
            )
        }
        binding.contentText.text = bean.text
        binding.confirmText.setOnClickListener { accept(this, invite) }
        binding.cancelText.setOnClickListener {
            decline(invite)
            finish()
        }
        binding.closeImage.setOnClickListener {
            decline(invite)
            finish()
        }
    }

    companion object {
        private const val EXTRA_INVITE = "invite"

        /** Opens the invitation over [activity]; true when it was shown. */
        @JvmStatic
        fun show(activity: Activity, bean: MsgLinkInviteBean): Boolean {
            val intent = Intent(activity, DialogActivityAnchorInvite::class.java)
            intent.putExtra(EXTRA_INVITE, bean)
            activity.startActivity(intent)
            return true
        }

        /** Enters the inviting room through its ticket; the dialog closes once the room opens or fails. */
        internal fun accept(dialog: Activity, bean: MsgLinkInviteBean) {
            EnterLiveHelper(dialog).checkAndEnterLiveWithCallback(
                bean.live_id, "invite", null, null, false, bean.ticket_id,
                null, null, 0, null,
                object : EnterLiveCallback {
                    override fun onResult(success: Boolean) {
                        dialog.finish()
                    }
                }
            )
        }

        internal fun decline(bean: MsgLinkInviteBean) {
            WatchLinkService().rejectLink(bean.live_id, bean.ticket_id, false)
        }
    }
}
