/*
 * Carries an emoji barrage message: live id, optional emoji, text, id and sender.
 */
package com.velmerio.matchmaking.message.msgbean

data class MsgEmojiBarrageBean(
        val live_id: String,
        val emoji: String?,
        val text: String?,
        val msg_id: Long?,
        val sender: UserOperatorPrivilegeBean?,
) : BaseCustomMsgBean()
