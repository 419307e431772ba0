package com.velmerio.matchmaking.message.msgbean

/**
 * 聊天邀请结果
 */
data class MsgInviteChatResultBean(
    val title: String?,
    val content: String?,
    val uri: String?,
) : BaseCustomMsgBean()
