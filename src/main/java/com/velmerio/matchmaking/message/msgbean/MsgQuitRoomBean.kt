/*
 * Carries a quit message's live id, text and sender, each of which may be null.
 */
package com.velmerio.matchmaking.message.msgbean

data class MsgQuitRoomBean(
    val live_id: String?,
    val text: String?,
    val sender: UserOperatorPrivilegeBean?
) : BaseCustomMsgBean()
