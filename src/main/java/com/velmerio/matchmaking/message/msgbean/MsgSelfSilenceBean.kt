/*
 * Custom message holding a live id, text and a nullable text element list.
 */
package com.velmerio.matchmaking.message.msgbean

import com.velmerio.matchmaking.notice.TextElementBean

data class MsgSelfSilenceBean(
    val live_id: String?,
    val text: String?,
    val text_element: List<TextElementBean>?
) : BaseCustomMsgBean()
