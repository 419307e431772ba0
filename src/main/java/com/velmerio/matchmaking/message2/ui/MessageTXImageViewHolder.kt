/*
 * View holder for image message rows that binds the shared sender parts, then the image and its
 * click listener.
 */
package com.velmerio.matchmaking.message2.ui

import com.velmerio.matchmaking.message.ui.ChatMessageListListener
import com.velmerio.matchmaking.message2.model.MessageInfo
import com.velmerio.matchmaking.user.model.UserDetailBean
import com.dalrivex.baseui.views.adapter.BaseViewHolder

class MessageTXImageViewHolder(
    private val itemView: MessageItemTXImageView
) : BaseViewHolder(itemView) {
    fun bindImage(
        info: MessageInfo,
        userInfo: MessageUser,
        myInfo: UserDetailBean?,
        listener: ChatMessageListListener?,
        clickListener: MessageOnClickListener
    ) {
        // Passing false for showBg makes bindMessage clear the bubble background before bindImage
        // runs.
        itemView.bindMessage(info, false, false, userInfo, myInfo, listener)
        itemView.bindImage(info, clickListener)
    }
}
