/*
 * Custom greeting message from a sender to a receiver, optionally tied to a room and a delay; only
 * the greeting text is non-null.
 */
package com.velmerio.matchmaking.message.msgbean

import com.velmerio.matchmaking.user.model.UserInfoBean

data class MsgSayHelloBean(
        // 房间Id
        val live_id: String?,
        // 延迟
        val delay: Long?,
        // 打招呼内容
        val text: String,
        // 消息发起人
        val sender: UserOperatorPrivilegeBean?,
        // 消息接收人
        val receiver:UserInfoBean?,
) : BaseCustomMsgBean() {
}
