/*
 * Custom message with a group id and text, both nullable.
 */
package com.velmerio.matchmaking.message.msgbean

data class MsgSelfKickOutBean(
    val group_id: String?,
    val text: String?
) : BaseCustomMsgBean()
