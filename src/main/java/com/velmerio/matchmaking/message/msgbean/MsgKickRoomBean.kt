package com.velmerio.matchmaking.message.msgbean

/**
 * 踢出房间消息
 */
data class MsgKickRoomBean(
    val live_id: String?,
    val text: String?,
    val sender: UserOperatorPrivilegeBean?
) : BaseCustomMsgBean()
