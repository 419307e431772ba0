package com.velmerio.matchmaking.message.msgbean

import com.velmerio.matchmaking.user.model.UserInfoBean

/**
 * 加入单身街消息
 */
data class MsgJoinSingleHoodBean(
    val live_id: String,
    val sender: UserOperatorPrivilegeBean?,
    val receiver: UserInfoBean?
) : BaseCustomMsgBean()
