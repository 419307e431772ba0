package com.velmerio.matchmaking.message.msgbean

import com.velmerio.matchmaking.user.model.UserDetailBean

/**
 * @Description 直播间 结束通知
 */
data class MsgLiveFinishBean(
    val live_id: String,
    val sender: UserDetailBean?,
    val text: String?
) : BaseCustomMsgBean() {

}
