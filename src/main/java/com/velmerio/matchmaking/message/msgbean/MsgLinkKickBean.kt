package com.velmerio.matchmaking.message.msgbean

/**
 * 连麦强踢消息体
 */

data class MsgLinkKickBean(
    val live_id: String, //直播间id
    val seat_id: Int?, //座位号
    val live_type: Int?, //直播类型
    val link_id: String?, //连麦id
    val sender: UserOperatorPrivilegeBean?, //连麦的发起者信息
): BaseCustomMsgBean()
