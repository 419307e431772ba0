package com.velmerio.matchmaking.message.msgbean

import com.velmerio.matchmaking.notice.TextElementBean

/**
 * 踢出群消息
 */
data class MsgKickOutBean(
    val group_id: String?,
    val text: String?,
    val text_element: List<TextElementBean>?,
    val msg_id: Long?,
) : BaseCustomMsgBean()
