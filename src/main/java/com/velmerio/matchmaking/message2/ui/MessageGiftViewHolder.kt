/*
 * Shows a gift chat message in MessageItemGiftView: bindMessage first sets the shared message
 * parts from the message, peer profile and current user, then bindGift receives msg.sending
 * together with the bean's gift_info.
 */
package com.velmerio.matchmaking.message2.ui

import com.velmerio.matchmaking.message.msgbean.MsgIMGiftBean
import com.velmerio.matchmaking.message.ui.ChatMessageListListener
import com.velmerio.matchmaking.message2.model.MessageInfo
import com.velmerio.matchmaking.user.model.UserDetailBean
import com.dalrivex.baseui.views.adapter.BaseViewHolder

class MessageGiftViewHolder(private val giftView: MessageItemGiftView) : BaseViewHolder(giftView) {

    fun bindGiftMessage(bean: MsgIMGiftBean, msg: MessageInfo, userInfo: MessageUser, myInfo: UserDetailBean?, listener: ChatMessageListListener?) {
        giftView.bindMessage(msg, true, true, userInfo, myInfo, listener)
        giftView.bindGift(msg.sending, bean.gift_info)
    }
}
