/*
 * Declares what a meet room content area must handle: updating a link item, clearing a seat by id,
 * refreshing game data and showing an emotion on a given seat.
 */
package com.velmerio.matchmaking.meetroom.live.ui

import com.velmerio.matchmaking.meetroom.live.model.MeetRoomGameData
import com.velmerio.matchmaking.meetroom.live.model.MeetRoomLinkViewData
import com.velmerio.matchmaking.message.msgbean.MsgEmotionBean

interface MeetRoomBaseContentView {
    fun updateLinkItem(item: MeetRoomLinkViewData)

    /**
     * Plays the speaking effect on the seat with this id.
     */
    fun clearSeat(seatId: Int)

    fun updateGameData(data: MeetRoomGameData)

    fun showSeatEmotion(seatId: Int, emotionMsg: MsgEmotionBean)
}
