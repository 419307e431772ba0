package com.velmerio.matchmaking.meetroom.live.model

import android.os.Parcelable
import com.velmerio.matchmaking.user.model.UserInfoBean
import kotlinx.android.parcel.Parcelize

///////////////////////////////////////////////////////////////////////////
// 当前mvp
///////////////////////////////////////////////////////////////////////////
@Parcelize
data class MeetRoomMvpBean(
    val user_info: UserInfoBean?,
    val value: Long?
) : Parcelable
