/*
 * Holds nullable live_id and text fields on a custom message.
 */
package com.velmerio.matchmaking.message.msgbean

data class MsgForceCloseBean(
    val live_id: String?,
    val text: String?
):BaseCustomMsgBean()
