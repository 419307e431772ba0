/*
 * One shown list item with its position, load_at and end_at, click flag and live data. Equality
 * compares position plus the live's id, type and joined flag. The mutable times and click flag are
 * left out, so they can change while the item sits in a hash set.
 */
package com.velmerio.matchmaking.statistics.display

data class ReportItemBean(
    val position: Int,
    var load_at: Long,
    var end_at:Long,
    var clicked: Boolean?,
    val live: ReportLiveBean
    ) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || ReportItemBean::class.java != other::class.java) return false

        other as ReportItemBean

        if (position != other.position) return false
        return live.compare(other.live)
    }

    /**
     * The hash uses only live_id and live_type, which equality also checks, so equal items
     * hash alike.
     */
    override fun hashCode(): Int {
        var result = live.live_id.hashCode()
        result = 31 * result + live.live_type.hashCode()
        // Position is also mixed into the hash, and equals compares it too.
        result = 31 * result + position
        return result
    }

    override fun toString(): String {
        return "ReportItem(pos=$position, start=$load_at, end=$end_at, liveId:${live.live_id}, liveType:${live.live_type})"
    }
}
