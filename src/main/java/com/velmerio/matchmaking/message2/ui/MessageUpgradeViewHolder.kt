/*
 * View holder around the time-row layout with no bind method, so the row shows the layout as
 * inflated.
 */
package com.velmerio.matchmaking.message2.ui

import com.velmerio.matchmaking.databinding.ChatMsgTimeBinding
import com.dalrivex.baseui.views.adapter.BaseViewHolder

class MessageUpgradeViewHolder(
    private val binding: ChatMsgTimeBinding
) : BaseViewHolder(binding.getRoot())
