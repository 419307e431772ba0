/*
 * Parcelable record pairing a seat id with an optional selection, value and timestamp.
 */
package com.velmerio.matchmaking.meetroom.live.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class MeetRoomGameCPBean(
    val seat_id: Int,
    val selected: Int?,
    val value: Long?,
    val timestamp: Long?
) : Parcelable
