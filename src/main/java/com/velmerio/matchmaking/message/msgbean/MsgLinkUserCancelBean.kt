/*
 * Data bean extending BaseCustomMsgBean; live_id is its only non-null field, so the others may be
 * absent.
 */
package com.velmerio.matchmaking.message.msgbean

import com.velmerio.matchmaking.notice.TextElementBean

/**
 * Both text and text_element are nullable, so neither form of the message text can be assumed
 * present.
 */
data class MsgLinkUserCancelBean(
    val live_id: String,
    val seat_id: Int?,
    val ticket_id: String?,
    val live_type: Int?,
    val applied_count: Int?,
    val guest_info: UserOperatorPrivilegeBean?,
    val text: String?,
    val text_element: List<TextElementBean>?
) : BaseCustomMsgBean()
