package com.velmerio.matchmaking.message.msgbean

import com.velmerio.matchmaking.notice.TextElementBean

/**
 *
 * @Description: 根据后台接口返回的结构 禁麦提示
 */
data class MsgGroupSilenceBean(
    val group_id: String?,
    val text: String?,
    val text_element: List<TextElementBean>?,
    val msg_id: Long?,
) :BaseCustomMsgBean()
