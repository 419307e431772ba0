/*
 * Holds PK message fields, where only live_id may be null.
 */
package com.velmerio.matchmaking.message.msgbean

data class MsgPKAutoBean(
    val live_id:String?,
    val pk_dur: String,
    val notice: String,
    val score_notice: String,
    val gap: Int
) : BaseCustomMsgBean()
