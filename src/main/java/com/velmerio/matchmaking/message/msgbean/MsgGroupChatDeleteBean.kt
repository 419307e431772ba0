/*
 * Holds a live_id and a message id as nullable custom-message fields.
 */
package com.velmerio.matchmaking.message.msgbean

data class MsgGroupChatDeleteBean(
    val live_id: String?,
    val msg_id: Long?
):BaseCustomMsgBean()
