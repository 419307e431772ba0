/*
 * Shows a link-application prompt with the applicant's nickname and avatar. Back presses and
 * outside taps are disabled, so only the confirm and cancel buttons close it, and each one
 * notifies the optional listener before dismissing. bindApply fills the views from guest_info and
 * leaves them unchanged when it is null.
 */
package com.velmerio.matchmaking.party.ui

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.baseui.ConfirmDialogListener
import com.velmerio.matchmaking.databinding.DialogPartyLinkApplyBinding
import com.velmerio.matchmaking.message.msgbean.MsgLinkApplyBean
import com.velmerio.matchmaking.user.UserManager
import com.dalrivex.imageloader.FrescoImageLoader

class DialogPartyLinkApply(
    context: Context,
    private val dialogListener: ConfirmDialogListener?
) : Dialog(context, R.style.BasicDialog) {

    private val binding = DialogPartyLinkApplyBinding.inflate(LayoutInflater.from(context))

    init {
        setContentView(binding.root)
        setCanceledOnTouchOutside(false)
        // With cancel disabled, the listener always hears one of its two callbacks before the
        // dialog goes away.
        setCancelable(false)
        bindListeners()
    }

    private fun bindListeners() {
        binding.confirmText.setOnClickListener {
            dialogListener?.onSureClicked()
            dismiss()
        }

        binding.cancelText.setOnClickListener {
            dialogListener?.onCancelClicked()
            dismiss()
        }

        setOnDismissListener {

        }
    }

    fun bindApply(applyBean: MsgLinkApplyBean) {
        applyBean.guest_info?.let {
            binding.descriptionText.text = it.nickname
            // Shows a gender-specific placeholder until the avatar URL loads, tagged
            // "link_confirm".
            FrescoImageLoader.getInstance().loadUrlWithPlaceholder(
                binding.avatarView,
                it.avatar,
                UserManager.getGenderIconResFor(it.isMale()),
                "link_confirm"
            )
        }
    }

}
