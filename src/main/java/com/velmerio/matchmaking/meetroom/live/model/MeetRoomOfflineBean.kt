package com.velmerio.matchmaking.meetroom.live.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

///////////////////////////////////////////////////////////////////////////
// 游戏offline
///////////////////////////////////////////////////////////////////////////
@Parcelize
data class MeetRoomOfflineBean(
    val seat_id: Int,
    val guest_info: MeetRoomOfflineUserBean
) : Parcelable
