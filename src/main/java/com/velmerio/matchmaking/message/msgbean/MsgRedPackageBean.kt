/*
 * Custom message announcing a red packet in a room, which can be turned into the packet info
 * model; only the grab status is mutable.
 */
package com.velmerio.matchmaking.message.msgbean

import com.velmerio.matchmaking.party.model.RedPacketInfoBean

/**
 * 聚聚生成的红包消息
* */
data class MsgRedPackageBean(
        // 房间Id
        val live_id: String,
        // 红包Id
        val packet_id: String,
        // 红包标题
        val title: String?,
        // 消息Id
        val  msg_id:Long?,
        // 操作账号
        val operate_by: UserOperatorPrivilegeBean?,
        // 抢红包状态
        var status:Int?
) : BaseCustomMsgBean() {
    fun toRedPacketInfoBean(): RedPacketInfoBean? {
        // Without an operator no info model is built and null is returned.
        operate_by?.let{
            return RedPacketInfoBean(
                    it.toItemBean(),
                    title,
                    packet_id
            )
        }
        return null
    }
}
