package com.velmerio.matchmaking.message.msgbean

import com.velmerio.matchmaking.notice.TextElementBean

/**
 * @Description 连麦拒绝消息通知
 */
data class MsgLinkUserRejectBean(

        val live_id: String,
        val seat_id: Int?,
        val ticket_id: String?, //连麦进房票据
        val live_type: Int?,
        val guest_info: UserOperatorPrivilegeBean?,
        val text: String?,
        val text_element: List<TextElementBean>?,

) : BaseCustomMsgBean() {
}
