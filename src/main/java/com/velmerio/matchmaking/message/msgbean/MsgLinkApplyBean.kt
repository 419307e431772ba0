package com.velmerio.matchmaking.message.msgbean

import com.velmerio.matchmaking.notice.TextElementBean

/**
 * 嘉宾申请通麦
 */
data class MsgLinkApplyBean(
    val live_id: String,
    val seat_id: Int,
    val ticket_id: String?,
    val live_type: Int,
    val applied_count: Int?,
    val text: String?,
    val guest_info: UserOperatorPrivilegeBean?,
    val text_element: List<TextElementBean>?
) : BaseCustomMsgBean()
