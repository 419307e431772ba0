package com.velmerio.matchmaking.meetroom.live.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/*匹配房 游戏信息*/
@Parcelize
data class MeetRoomGameBean(
        val live_id: String?,  // 线上直播id
        val live_type: Int?,  // 直播间类型
        val step: Int?,
        val mvp: MeetRoomMvpBean?,
        val offline: List<MeetRoomOfflineBean>?,
        val meet: List<MeetRoomGameCPBean>?,
        val distance_desc: String?
) : Parcelable
