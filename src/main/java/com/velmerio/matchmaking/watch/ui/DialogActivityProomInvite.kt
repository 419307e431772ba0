package com.velmerio.matchmaking.watch.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.velmerio.matchmaking.baseui.BaseDialogActivity
import com.velmerio.matchmaking.message.msgbean.MsgLinkInviteBean
import com.velmerio.matchmaking.user.UserManager
import com.dalrivex.imageloader.FrescoImageLoader
import com.velmerio.matchmaking.databinding.DialogActivityProomInviteBinding

/**
 * A host of a multi-person room invites the viewer to one of its seats.
 */
class DialogActivityProomInvite : BaseDialogActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bean: MsgLinkInviteBean? = intent.getParcelableExtra(EXTRA_INVITE)
        if (bean == null) {
            finish()
            return
        }
        val binding = DialogActivityProomInviteBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val author = bean.author_info
        if (author != null) {
            binding.nameText.text = author.nickname
            binding.titleText.text = UserManager.matchmakerTitle(author.isMale()) + "邀请你上麦"
            FrescoImageLoader.getInstance().loadUrlWithPlaceholder(
                binding.coverImage, author.avatar, UserManager.getGenderIconResFor(author.isMale()), "proom_invite"
            )
        }
        binding.subtitleText.text = bean.text
        binding.statusText.setOnClickListener { DialogActivityAnchorInvite.accept(this, bean) }
        binding.arrowImage.setOnClickListener {
            DialogActivityAnchorInvite.decline(bean)
            finish()
        }
    }

    companion object {
        private const val EXTRA_INVITE = "invite"

        @JvmStatic
        fun show(activity: Activity, bean: MsgLinkInviteBean): Boolean {
            val intent = Intent(activity, DialogActivityProomInvite::class.java)
            intent.putExtra(EXTRA_INVITE, bean)
            activity.startActivity(intent)
            return true
        }
    }
}
