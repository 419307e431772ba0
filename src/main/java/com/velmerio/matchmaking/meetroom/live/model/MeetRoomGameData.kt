/*
 * Holds the paired and single seat view lists for a game round, plus a mutable next-step text, and
 * can prune singles that have no seat.
 */
package com.velmerio.matchmaking.meetroom.live.model

data class MeetRoomGameData constructor(
    val cpData: ArrayList<MeetRoomCpData>,
    val singleData: ArrayList<MeetRoomLinkViewData>,
    var nextText: String?
) {
    fun removeSinglesWithoutSeat() {
        // Collecting first and removing afterwards avoids modifying singleData while forEach
        // iterates over it.
        val singles = ArrayList<MeetRoomLinkViewData>()
        singleData.forEach {
            if (it.seat == null) {
                singles.add(it)
            }
        }
        if (singles.size > 0) {
            singleData.removeAll(singles)
        }
    }
}
