/*
 * Custom message from a sender to a receiver carrying promotional text and a message id; every
 * field may be null.
 */
package com.velmerio.matchmaking.message.msgbean

import com.velmerio.matchmaking.user.model.UserInfoBean

data class MsgRoomFriendBean(
        // 消息发起人
        val sender: UserOperatorPrivilegeBean?,
        // 消息接收人
        val receiver: UserInfoBean?,
        // 推广会话
        val text: String?,
        // 消息Id
        val msg_id:Long?
) : BaseCustomMsgBean() {
}
