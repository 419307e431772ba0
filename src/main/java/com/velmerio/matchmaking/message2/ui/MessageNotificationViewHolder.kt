/*
 * View holder that writes a nullable string into a notification row's single text view.
 */
package com.velmerio.matchmaking.message2.ui

import com.velmerio.matchmaking.databinding.ChatMsgNotificationBinding
import com.dalrivex.baseui.views.adapter.BaseViewHolder

class MessageNotificationViewHolder(
    private val binding: ChatMsgNotificationBinding
) : BaseViewHolder(binding.getRoot()) {
    fun bindText(text: String?) {
        binding.textView.setText(text)
    }
}
