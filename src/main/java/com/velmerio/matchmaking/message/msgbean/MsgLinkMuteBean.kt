/*
 * Data bean for a custom message holding required text plus nullable live_id and mute.
 */
package com.velmerio.matchmaking.message.msgbean

data class MsgLinkMuteBean(
    val text: String,
    val live_id: String?,
    val mute: Boolean?
) : BaseCustomMsgBean()
