package com.velmerio.matchmaking.meetroom.live.model

import com.velmerio.matchmaking.live.model.LinkSeat

/**
 * Orders seats by descending seat id; a missing seat or id counts as 0.
 */
class MeetRoomLinkSeatComparator : Comparator<LinkSeat> {
    /**
     * Null seats or ids compare as 0, so ids 5 and 3 give -1 and put 5 first.
     */
    override fun compare(o1: LinkSeat?, o2: LinkSeat?): Int {
        val seat1 = o1?.seat_id ?: 0
        val seat2 = o2?.seat_id ?: 0
        return if (seat1 > seat2) {
            -1
        } else if (seat1 < seat2) {
            1
        } else {
            0
        }
    }
}
