/*
 * View holder that reuses the time-row layout to show a nullable tip string as it is.
 */
package com.velmerio.matchmaking.message2.ui

import com.velmerio.matchmaking.databinding.ChatMsgTimeBinding
import com.dalrivex.baseui.views.adapter.BaseViewHolder

class MessageTipViewHolder(
    private val binding: ChatMsgTimeBinding
) : BaseViewHolder(binding.getRoot()) {
    fun bindTip(time: String?) {
        binding.textView.setText(time)
    }
}
