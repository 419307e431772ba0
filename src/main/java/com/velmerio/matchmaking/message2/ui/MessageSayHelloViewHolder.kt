/*
 * View holder for say-hello rows that binds the shared sender parts, then the greeting bean.
 */
package com.velmerio.matchmaking.message2.ui

import com.velmerio.matchmaking.message.msgbean.MsgIMTextBean
import com.velmerio.matchmaking.message.ui.ChatMessageListListener
import com.velmerio.matchmaking.message2.model.MessageInfo
import com.velmerio.matchmaking.user.model.UserDetailBean
import com.dalrivex.baseui.views.adapter.BaseViewHolder

class MessageSayHelloViewHolder(
    private val itemView: MessageItemSayHelloView
) : BaseViewHolder(itemView) {
    fun bindSayHello(
        bean: MsgIMTextBean,
        info: MessageInfo,
        userInfo: MessageUser,
        myInfo: UserDetailBean?,
        listener: ChatMessageListListener?
    ) {
        // Both flags are false, so the bubble background is cleared and rightNormal has no effect
        // before the bean overload fills the content.
        itemView.bindMessage(info, false, false, userInfo, myInfo, listener)
        itemView.bindMessage(bean, info)
    }
}
