/*
 * Callbacks for the kick and silence actions taken on a seat.
 */
package com.velmerio.matchmaking.meetroom.live.ui

import com.velmerio.matchmaking.live.model.LinkSeat

interface MeetRoomSettingListener {
    fun onKickSeat(seat: LinkSeat)

    fun onSilenceSeat(seat: LinkSeat)
}
