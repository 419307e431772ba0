/*
 * Parcelable state of one link seat. Audio and video count as muted unless their flag is exactly
 * true, so null also means muted. A missing seat id reads as 0.
 */
package com.velmerio.matchmaking.live.model

import android.os.Parcelable
import com.velmerio.matchmaking.user.model.UserItemBean
import kotlinx.android.parcel.Parcelize

@Parcelize
data class LinkSeat(val link_id: String,
                    val seat_id: Int?,
                    val stream: String?,
                    val b_audio: Boolean?,
                    val user_info: UserItemBean?,
                    val b_video: Boolean? = true) : Parcelable {
    fun isMute() = b_audio != true

    fun isVideoMute() = b_video != true

    fun seatId() = seat_id ?: 0
}
