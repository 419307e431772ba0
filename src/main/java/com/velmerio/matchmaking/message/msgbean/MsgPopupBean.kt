/*
 * Carries a popup url with its priority and delay, and only url can be reassigned.
 */
package com.velmerio.matchmaking.message.msgbean

data class MsgPopupBean(
    var url: String,
    val priority: Long,
    val delay: Long
) : BaseCustomMsgBean()
