package com.velmerio.matchmaking.message.msgbean

import com.velmerio.matchmaking.notice.TextElementBean

/**
 *
 * @Description: 解除禁麦
 */
data class MsgGroupFreeMicBean(
    val group_id: String?,
    val text: String?,
    val free_mic: String?,
    val text_element: List<TextElementBean>?,
) :BaseCustomMsgBean()
