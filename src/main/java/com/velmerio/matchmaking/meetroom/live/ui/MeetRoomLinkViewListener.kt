/*
 * Callbacks a seat view uses to report lock, invite, leave, seat taps and user-info taps.
 */
package com.velmerio.matchmaking.meetroom.live.ui

import com.velmerio.matchmaking.user.model.UserInfoBean

interface MeetRoomLinkViewListener {
    fun onSeatLock(seatId: Int)

    fun onSeatInvite(seatId: Int)

    fun onSeatLeave(seatId: Int)

    fun onSeatClick(seatId: Int)

    fun onUserInfoClick(userInfoBean: UserInfoBean)
}
