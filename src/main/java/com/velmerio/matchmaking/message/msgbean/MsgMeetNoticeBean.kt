/*
 * Carries a notice string for a group, plus optional display text.
 */
package com.velmerio.matchmaking.message.msgbean

data class MsgMeetNoticeBean(
        val group_id: String?,
        val notice: String?,
        var text: String?) : BaseCustomMsgBean(){
}
