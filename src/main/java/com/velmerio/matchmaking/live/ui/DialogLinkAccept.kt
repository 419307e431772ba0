/*
 * Modal dialog that asks the host whether a guest may go on mic, filled in from a
 * MsgLinkApplyBean. Outside touches and back presses cannot cancel it, so it closes only through
 * its two buttons. Each button notifies the optional ConfirmDialogListener, logs an EventManager
 * event and then dismisses. Until bindApplyInfo is called, the views keep their layout defaults.
 */
package com.velmerio.matchmaking.live.ui

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View

import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.baseui.ConfirmDialogListener
import com.velmerio.matchmaking.databinding.DialogLinkAcceptBinding
import com.velmerio.matchmaking.message.msgbean.MsgLinkApplyBean
import com.velmerio.matchmaking.statistics.EventManager
import com.velmerio.matchmaking.user.UserManager
import com.dalrivex.imageloader.FrescoImageLoader

class DialogLinkAccept(context: Context, private var dialogListener: ConfirmDialogListener?) :
    Dialog(context, R.style.transparentDialog) {
    private var binding: DialogLinkAcceptBinding = DialogLinkAcceptBinding.inflate(LayoutInflater.from(context))

    init {
        setContentView(binding.root)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        bindClicks()
    }

    @SuppressLint("SetTextI18n")
    fun bindApplyInfo(applyBean: MsgLinkApplyBean) {
        // When guest_info is null nothing is updated, and the views keep their previous content.
        applyBean.guest_info?.let { guestInfo ->
            val isMaleGuest = guestInfo.isMale()
            binding.messageText.text = (if (isMaleGuest) "男嘉宾" else "女嘉宾") + guestInfo.nickname + "申请上麦"
            if (guestInfo.face_certified == true) {
                binding.titleText.text = "该用户为实名认证的优质用户"
            } else {
                binding.titleText.text = SpannableStringBuilder("无理由拒绝嘉宾申请会影响时薪结算哦~")
            }
            // A null level counts as 0, so the badge appears only for level 4 and up. For example,
            // level 3 hides it, while level 4 shows the badge chosen for the guest's gender.
            val anchorLv = guestInfo.anchor_lv ?: 0
            if (anchorLv > 3) {
                binding.iconImage.visibility = View.VISIBLE
                binding.iconImage.setImageResource(UserManager.levelBadgeResByGender(guestInfo.anchor_lv, isMaleGuest))
            } else {
                binding.iconImage.visibility = View.GONE
            }
            // The gender icon is shown as the placeholder while the avatar URL loads.
            FrescoImageLoader.getInstance().loadUrlWithPlaceholder(binding.avatar, guestInfo.avatar, UserManager.getGenderIconResFor(isMaleGuest), "link_Accept")
        }
    }

    override fun show() {
        super.show()
    }

    /**
     * dialogListener may be null. Each tap still logs its event and dismisses the dialog.
     */
    private fun bindClicks() {
        binding.confirmButton.setOnClickListener {
            dialogListener?.onCancelClicked()
            EventManager.sendEvent("anchor_refuse_applyfor")
            dismiss()
        }

        binding.cancelButton.setOnClickListener {
            dialogListener?.onSureClicked()
            EventManager.sendEvent("anchor_agree_applyfor")
            dismiss()
        }
    }




}
