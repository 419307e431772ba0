package com.velmerio.matchmaking.message.msgbean

import com.velmerio.matchmaking.user.model.UserInfoBean

/**
 * 退出单身小区
* */
data class MsgQuitSingleHoodBean(
        // 房间Id
        val live_id: String,
        val sender: UserOperatorPrivilegeBean?,
        val receiver: UserInfoBean?
) : BaseCustomMsgBean() {
}
