/*
 * Shows a bottom dialog that closes only through its two images. iconImage just closes it, while
 * avatarImage closes it and then calls listener.onConfirm.
 */
package com.velmerio.matchmaking.party.ui

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import com.velmerio.matchmaking.baseui.NoDoubleClickListener
import com.velmerio.matchmaking.databinding.DialogInviteChatBinding
import com.dalrivex.baseui.dialog.BaseBottomDialog

class DialogInviteChat(
    context: Activity,
    private val listener: DialogInviteListener,
) : BaseBottomDialog(context) {

    private val binding = DialogInviteChatBinding.inflate(LayoutInflater.from(context))

    init {
        setContentView(binding.root)
        // Touching outside the dialog does not close it.
        setCanceledOnTouchOutside(false)

        binding.iconImage.setOnClickListener{
            dismiss()
        }

        binding.avatarImage.setOnClickListener(object : NoDoubleClickListener(){
            override fun onSingleClick(v: View?) {
                dismiss()
                listener.onConfirm()
            }
        })
    }

    override fun show() {
        super.show()
    }
}
