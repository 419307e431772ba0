/*
 * Data bean extending BaseCustomMsgBean; only live_id is non-null, so readers must handle every
 * other field being absent.
 */
package com.velmerio.matchmaking.message.msgbean

data class MsgLinkRejectBean(
    val live_id: String,
    val seat_id: Int?,
    val ticket_id: String?,
    val live_type: Int?,
    val sender: UserOperatorPrivilegeBean?
) : BaseCustomMsgBean()
