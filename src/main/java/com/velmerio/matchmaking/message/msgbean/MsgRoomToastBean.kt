/*
 * Custom message carrying notice text for a room; both fields are non-null.
 */
package com.velmerio.matchmaking.message.msgbean

data class MsgRoomToastBean(
        // 房间id
        val live_id: String,
        // 通知数据
        val text: String
) : BaseCustomMsgBean() {
}
