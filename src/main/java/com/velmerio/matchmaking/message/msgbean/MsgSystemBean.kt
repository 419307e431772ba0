/*
 * Custom message with a nullable live id and text element list.
 */
package com.velmerio.matchmaking.message.msgbean

import com.velmerio.matchmaking.notice.TextElementBean

data class MsgSystemBean(
    val live_id: String?,
    val text_element: List<TextElementBean>?
) : BaseCustomMsgBean()
