/*
 * Shows a link-invite prompt that can only be closed through its confirm or cancel button, each
 * notifying the optional listener and then dismissing. bindInvite copies live_type, source and the
 * author uid into fields, renders the styled description, and shows the author's name, avatar and
 * a role icon. show resets the confirmed flag, so a reused dialog starts as unanswered.
 */
package com.velmerio.matchmaking.party.ui

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.baseui.ConfirmDialogListener
import com.velmerio.matchmaking.databinding.DialogPartyLinkConfirmBinding
import com.velmerio.matchmaking.message.MsgUtil
import com.velmerio.matchmaking.message.msgbean.MsgLinkInviteBean
import com.velmerio.matchmaking.user.UserManager
import com.dalrivex.imageloader.FrescoImageLoader

class DialogPartyLinkConfirm(
    context: Context,
    private val dialogListener: ConfirmDialogListener?
) :
    Dialog(context, R.style.BasicDialog) {

    private val binding =
        DialogPartyLinkConfirmBinding.inflate(
            LayoutInflater.from(
                context
            )
        )

    private var liveType: Int? = null
    private var source: Int? = null
    private var authorUid: String? = null
    /**
     * Set to true by either button and cleared on each show, so it records that some button was
     * pressed, not which one.
     */
    private var confirmed = false

    init {
        setContentView(binding.root)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        bindListeners()
    }

    private fun bindListeners() {
        binding.confirmText.setOnClickListener {
            confirmed = true
            dialogListener?.onSureClicked()
            dismiss()
        }

        binding.cancelText.setOnClickListener {
            confirmed = true
            dialogListener?.onCancelClicked()
            dismiss()
        }

        setOnDismissListener {

        }
    }

    // live_type,source,author_info

    fun bindInvite(inviteBean: MsgLinkInviteBean, admin: Boolean) {
        liveType = inviteBean.live_type
        source = inviteBean.source
        authorUid = inviteBean.author_info?.uid
        // A null or empty desc list leaves messageText untouched, so it may keep text from an
        // earlier bind.
        inviteBean.desc?.let {
            if (it.size > 0) {
                binding.messageText.text = MsgUtil.buildStyledElements(it)
            }
        }
        inviteBean.author_info?.let {
            binding.nameText.text = it.nickname
            // The admin flag only selects which of two fixed drawables appears beside the author
            // name.
            if (admin) {
                binding.iconView.setImageResource(R.drawable.pic_dj_dp)
            } else {
                binding.iconView.setImageResource(R.drawable.pic_xb_zb)
            }
            FrescoImageLoader.getInstance().loadUrlWithPlaceholder(
                binding.avatarView,
                it.avatar,
                UserManager.getGenderIconResFor(it.isMale()),
                "link_confirm"
            )
        }
    }

    override fun show() {
        super.show()
        // The flag is cleared after super.show, so a dialog shown again after an answer reads
        // false until a button is pressed.
        confirmed = false
    }
}
