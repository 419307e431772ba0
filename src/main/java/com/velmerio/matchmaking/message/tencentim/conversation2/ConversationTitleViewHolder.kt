/*
 * Holds a section header row in the conversation list and writes the title of a
 * ConversationTitleInfo into the bound layout's text view.
 */
package com.velmerio.matchmaking.message.tencentim.conversation2

import com.velmerio.matchmaking.databinding.LayoutConversationTitleItemBinding
import com.velmerio.matchmaking.message.model.ConversationTitleInfo
import com.dalrivex.baseui.views.adapter.BaseViewHolder

class ConversationTitleViewHolder(private val binding: LayoutConversationTitleItemBinding) : BaseViewHolder(binding.root) {

    fun bind(titleBean: ConversationTitleInfo) {
        binding.titleText.text = titleBean.title
    }
}
