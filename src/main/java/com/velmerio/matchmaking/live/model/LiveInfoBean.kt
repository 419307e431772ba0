/*
 * Parcelable live-room record with two lookups: mapping the live type to a room billing code, and
 * finding the link id of the seat the current user holds.
 */
package com.velmerio.matchmaking.live.model

import android.os.Parcelable
import android.text.TextUtils
import com.velmerio.matchmaking.meetroom.live.model.MeetRoomGameBean
import com.velmerio.matchmaking.user.model.MatchmakerInfoBean
import com.dalrivex.utils.UserUtils
import kotlinx.android.parcel.Parcelize

@Parcelize
data class LiveInfoBean(
    val live_id: String,
    var live_type: Int?,
    val title: String?,
    val cover: String?,

    var group_joined: Boolean?,

    val anchor_info: MatchmakerInfoBean?, // 主播信息
    var seats: List<LinkSeat>?,

    var match_info: MeetRoomGameBean?,
    var notice: String?,

    val start_at: Long?,
    val end_at: Long?,
    val status: Int?,
    val time: Long?,
    val audience_num: Long?,
    val single_hood_num: Int?
) : Parcelable {

    /**
     * 将直播类型，转化为房间计费的类型
     */
    fun convertType2DeductType(): Int {
        // Null or unlisted live_type falls to 0; e.g. LIVE_TYPE_EXCLUSIVE's value gives 2.
        return when(live_type) {
            LiveTypeBean.LIVE_TYPE_NORMAL.value -> 1
            LiveTypeBean.LIVE_TYPE_EXCLUSIVE.value -> 2
            LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value -> 3
            else -> 0
        }
    }

    fun getMyLinkId(): String? {
        // Takes the first seat whose user uid equals the current uid; null when seats is null or
        // none match.
        return seats?.find { TextUtils.equals(UserUtils.getUid(), it.user_info?.uid) }?.link_id
    }

}
