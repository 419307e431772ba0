package com.velmerio.matchmaking.message.msgbean

import com.velmerio.matchmaking.live.model.LinkSeat

/**
 * 通知房间更新麦位情况
 */
data class MsgLinkSyncBean(
    val version: String?,//麦位列表版本号
    val live_id: String,
    val live_type: Int,
    val applied_count: Int?,//排麦人数
    val seats: List<LinkSeat>?,//麦位列表
) : BaseCustomMsgBean()
