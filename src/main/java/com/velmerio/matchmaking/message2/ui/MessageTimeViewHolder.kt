/*
 * View holder for time rows. bindTime applies no formatting, so callers pass text that is ready to
 * display.
 */
package com.velmerio.matchmaking.message2.ui

import com.velmerio.matchmaking.databinding.ChatMsgTimeBinding
import com.dalrivex.baseui.views.adapter.BaseViewHolder

class MessageTimeViewHolder(
    private val binding: ChatMsgTimeBinding
) : BaseViewHolder(binding.getRoot()) {
    fun bindTime(time: String) {
        binding.textView.setText(time)
    }
}
