/*
 * Live-room fields of a report item. compare matches beans that are data-class equal or that share
 * live_id, live_type and joined, ignoring the other fields.
 */
package com.velmerio.matchmaking.statistics.display

data class ReportLiveBean(
    val live_id: String,
    val matchmaker_id: String,
    val live_type: Int,
    val miai_status: Int,
    var rec_from: Int?,
    var joined: Boolean?
) {
    fun compare(other: Any?) =
        this == other || (other != null && ReportLiveBean::class.java == other::class.java &&
                live_id.equals((other as ReportLiveBean).live_id) &&
                live_type == other.live_type &&
                joined == other.joined)
}
