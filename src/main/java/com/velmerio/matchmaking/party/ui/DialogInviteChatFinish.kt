/*
 * Shows a bottom dialog for an invite-chat result, filling the title and message from the result
 * bean and using fixed fallback text when either is null. Tapping the icon image only closes the
 * dialog. Tapping the avatar image closes it and then passes the bean's uri to the listener, but
 * only when the uri is not null.
 */
package com.velmerio.matchmaking.party.ui

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import com.velmerio.matchmaking.baseui.NoDoubleClickListener
import com.velmerio.matchmaking.databinding.DialogInviteChatBinding
import com.velmerio.matchmaking.message.msgbean.MsgInviteChatResultBean
import com.dalrivex.baseui.dialog.BaseBottomDialog

class DialogInviteChatFinish(
    context: Activity,
    private val config: MsgInviteChatResultBean,
    private val listener: DialogInviteFinishListener
) : BaseBottomDialog(context) {
    private val binding = DialogInviteChatBinding.inflate(LayoutInflater.from(context))

    init {
        setContentView(binding.root)
        setCanceledOnTouchOutside(false)

        binding.actionText.text = config.title ?: "成功助力好友"

        binding.messageText.text = config.content ?: "一起参与抽取豪华现金大奖吧～"

        binding.nameText.text = "查看活动"

        binding.iconImage.setOnClickListener {
            dismiss()
        }

        // NoDoubleClickListener routes the tap to onSingleClick, so a burst of taps cannot call
        // onUrlSelected more than once through this path.
        binding.avatarImage.setOnClickListener(object : NoDoubleClickListener() {
            override fun onSingleClick(v: View?) {
                dismiss()
                // dismiss runs before the callback, so the dialog is already closing when the
                // listener acts on the uri.
                config.uri?.let {
                    listener.onUrlSelected(it)
                }
            }

        })
    }

    override fun show() {
        super.show()
    }

}
