/*
 * Sorts pairs by combined value, highest first, with ties going to the earlier left timestamp.
 */
package com.velmerio.matchmaking.meetroom.live.model

class MeetRoomCpDataComparator : Comparator<MeetRoomCpData> {
    override fun compare(o1: MeetRoomCpData?, o2: MeetRoomCpData?): Int {
        // Null pairs or sides count as 0. For example, 5+3 and 4+4 tie at 8, so timestamps 100 and
        // 200 decide, and -1 puts the first pair ahead.
        val value1 = (o1?.cpLeft?.value ?: 0L) + (o1?.cpRight?.value ?: 0L)
        val value2 = (o2?.cpLeft?.value ?: 0L) + (o2?.cpRight?.value ?: 0L)
        if (value1 > value2) {
            return -1
        }
        if (value1 < value2) {
            return 1
        }
        val time1 = o1?.cpLeft?.timestamp ?: 0L
        val time2 = o2?.cpLeft?.timestamp ?: 0L
        if (time1 < time2) {
            return -1
        }
        if (time1 > time2) {
            return 1
        }
        return 0
    }

}
