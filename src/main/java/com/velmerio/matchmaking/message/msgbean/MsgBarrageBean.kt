/*
 * Carries a barrage message: live id, text, optional id, sender and point.
 */
package com.velmerio.matchmaking.message.msgbean

data class MsgBarrageBean(
    val live_id: String,
    val text: String,
    val msg_id: Long?,
    val sender: UserOperatorPrivilegeBean?,
    val point: BarragePointBean?,
) : BaseCustomMsgBean()
