/*
 * Custom message where live_type is a plain Int and the only non-nullable field.
 */
package com.velmerio.matchmaking.message.msgbean

data class MsgSwitchLiveTypeBean(
    //房间id
    val live_id: String?,
    // 直播间类型
    val live_type: Int,
    // 发消息的人
    val sender: UserOperatorPrivilegeBean?,
    // 提示语
    val text: String?
) : BaseCustomMsgBean()
