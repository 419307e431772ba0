/*
 * View holder for plain system messages that renders either structured content or fallback text.
 * The text view becomes clickable only when an action exists.
 */
package com.velmerio.matchmaking.message2.ui

import android.text.TextUtils
import android.view.View
import com.velmerio.matchmaking.databinding.ChatMsgSystemBinding
import com.velmerio.matchmaking.message.CustomLinkMovementMethod
import com.velmerio.matchmaking.message.MsgUtil
import com.velmerio.matchmaking.message.msgbean.MsgIMSystemBean
import com.velmerio.utils.JumpUtils
import com.dalrivex.baseui.views.adapter.BaseViewHolder
import com.dalrivex.env.AppEnv
import com.dalrivex.utils.UserUtils

class MessageSystemViewHolder(
    private val binding: ChatMsgSystemBinding
) : BaseViewHolder(binding.getRoot()) {
    private fun onSystemClick(bean: MsgIMSystemBean, v: View?) {
        JumpUtils.from(bean.action)
            .setFromSystem(true)
            .setUid(UserUtils.getUid())
            .jump(AppEnv.getContext())
    }

    fun bindSystem(bean: MsgIMSystemBean) {
        // Parsed as (content?.size ?: 0) > 0. Null or empty content falls back to bean.text
        // through setEmojiText, and only the structured path gets the link movement method.
        if (bean.content?.size ?: 0 > 0) {
            binding.chatMsgSystemContent.setText(MsgUtil.buildSpannableText(bean.content))
            binding.chatMsgSystemContent.setMovementMethod(CustomLinkMovementMethod)
        } else {
            binding.chatMsgSystemContent.setEmojiText(bean.text)
        }
        if (!TextUtils.isEmpty(bean.action)) {
            // Unlike the card and picture rows, this listener sits on the content view rather than
            // on the row root.
            binding.chatMsgSystemContent.setOnClickListener { view ->
                onSystemClick(bean, view)
            }
        } else {
            binding.chatMsgSystemContent.setOnClickListener(null)
        }
    }
}
