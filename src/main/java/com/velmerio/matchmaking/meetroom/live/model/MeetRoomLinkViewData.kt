/*
 * Mutable per-seat view state: occupying seat, pairing id, step, offline user, value and selection
 * flags, with helpers that clear pairing data.
 */
package com.velmerio.matchmaking.meetroom.live.model

import com.velmerio.matchmaking.live.model.LinkSeat

class MeetRoomLinkViewData constructor(
    val seatId: Int = 0,
    var seat: LinkSeat? = null,
    var cpId: Int = -1,
    var step: Int = MeetRoomStep.NORMAL.ordinal,
    var meLinked: Boolean = false,
    var offline: MeetRoomOfflineUserBean? = null,
    var value: Long? = 0L,
    var mySelect: Boolean = false,
    var grouped: Boolean = false,
    var timestamp: Long? = null
) {
    /**
     * Clears pairing data only; seat, step, flags and timestamp are left unchanged.
     */
    fun reset() {
        cpId = -1
        offline = null
        value = 0L
    }

    /**
     * Clears the seat; before STEP_2 the pairing data is cleared as well.
     */
    fun releaseSeat() {
        seat = null
        // Once step reaches STEP_2 or later, only seat becomes null and cpId, offline and value
        // are kept.
        if (step < MeetRoomStep.STEP_2.ordinal) {
            cpId = -1
            offline = null
            value = 0L
        }
    }
}
