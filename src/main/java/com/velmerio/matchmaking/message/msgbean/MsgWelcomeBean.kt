/*
 * Custom message with group id, text, sender, receiver, text elements and message id, all
 * nullable; only text can be reassigned.
 */
package com.velmerio.matchmaking.message.msgbean

import com.velmerio.matchmaking.notice.TextElementBean

data class MsgWelcomeBean(
    val group_id: String?,
    var text: String?,
    val sender: UserOperatorPrivilegeBean?,
    val receiver: UserOperatorPrivilegeBean?,
    val text_element: List<TextElementBean>?,
    val msg_id: Long?
) : BaseCustomMsgBean()
