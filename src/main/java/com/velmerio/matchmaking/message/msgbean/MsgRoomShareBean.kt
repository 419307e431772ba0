/*
 * Custom message sharing a room, sent by a sender with promotional text; every field is nullable.
 */
package com.velmerio.matchmaking.message.msgbean

data class MsgRoomShareBean(
        // 房间Id
        val live_id: String?,
        // 分享发起人
        val sender: UserOperatorPrivilegeBean?,
        // 推广会话
        val text: String?,
        // 消息Id
        val msg_id: Long?
) : BaseCustomMsgBean() {
}
