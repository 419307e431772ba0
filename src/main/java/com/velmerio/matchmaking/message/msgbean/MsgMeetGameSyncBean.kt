/*
 * Carries a meet room game update for a live id, with optional display text.
 */
package com.velmerio.matchmaking.message.msgbean

import com.velmerio.matchmaking.meetroom.live.model.MeetRoomGameBean

data class MsgMeetGameSyncBean(
        val live_id: String?,
        var match_info: MeetRoomGameBean?,
        var text: String?) : BaseCustomMsgBean(){
}
