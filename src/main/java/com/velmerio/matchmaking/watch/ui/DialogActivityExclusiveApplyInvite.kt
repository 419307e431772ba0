package com.velmerio.matchmaking.watch.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.velmerio.matchmaking.baseui.BaseDialogActivity
import com.velmerio.matchmaking.message.msgbean.MsgLinkInviteBean
import com.velmerio.matchmaking.user.UserManager
import com.dalrivex.imageloader.FrescoImageLoader
import com.velmerio.matchmaking.databinding.DialogActivityExclusiveApplyInviteBinding

/**
 * A host accepted the viewer's application to an exclusive room and invites the viewer in.
 */
class DialogActivityExclusiveApplyInvite : BaseDialogActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bean: MsgLinkInviteBean? = intent.getParcelableExtra(EXTRA_INVITE)
        if (bean == null) {
            finish()
            return
        }
        val binding = DialogActivityExclusiveApplyInviteBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val author = bean.author_info
        if (author != null) {
            binding.tvName.text = author.nickname
            FrescoImageLoader.getInstance().loadUrlWithPlaceholder(
                binding.ivAvatar1, author.avatar, UserManager.getGenderIconResFor(author.isMale()), "exclusive_invite"
            )
        }
        binding.tvTip.text = bean.text
        binding.tvAction.setOnClickListener { DialogActivityAnchorInvite.accept(this, bean) }
    }

    override fun onBackPressed() {
        intent.getParcelableExtra<MsgLinkInviteBean>(EXTRA_INVITE)?.let { DialogActivityAnchorInvite.decline(it) }
        super.onBackPressed()
    }

    companion object {
        private const val EXTRA_INVITE = "invite"

        @JvmStatic
        fun show(activity: Activity, bean: MsgLinkInviteBean): Boolean {
            val intent = Intent(activity, DialogActivityExclusiveApplyInvite::class.java)
            intent.putExtra(EXTRA_INVITE, bean)
            activity.startActivity(intent)
            return true
        }
    }
}
