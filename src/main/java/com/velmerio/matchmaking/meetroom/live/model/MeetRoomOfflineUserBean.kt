/*
 * Carries a meet-room user's id, nickname, avatar, gender code and avatar frame as a Parcelable
 * value so it can travel in Android bundles. It converts into the two general user models by
 * filling only these fields and passing null for every other slot.
 */
package com.velmerio.matchmaking.meetroom.live.model

import android.os.Parcelable
import com.velmerio.matchmaking.user.model.Gender
import com.velmerio.matchmaking.user.model.UserInfoBean
import com.velmerio.matchmaking.user.model.UserItemBean
import kotlinx.android.parcel.Parcelize

@Parcelize
data class MeetRoomOfflineUserBean(
        val uid: String, // 用户id
        val nickname: String, // 用户昵称
        val avatar: String?, // 用户头像
        val gender: Int?, // 用户性别
        val a_frame: String? // 用户头像框
) : Parcelable {
    /**
     * A null gender is compared as the unspecified ordinal, so only a stored code equal to
     * Gender.MALE.ordinal returns true.
     */
    fun isMale() = (gender
            ?: Gender.GENDER_UNSPECIFIED.ordinal) == Gender.MALE.ordinal

    /**
     * Arguments are positional: the seven nulls fill the slots between gender and the avatar
     * frame, so their count must match UserInfoBean's parameter order.
     */
    fun toUserInfoBean() = UserInfoBean(
            uid, // 用户id
            nickname, // 用户昵称
            avatar, // 用户头像
            gender, // 用户性别
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            a_frame, // 用户头像框
    )

    /**
     * Same mapping for UserItemBean, which needs eleven null slots between gender and the avatar
     * frame.
     */
    fun toUserItemBean() = UserItemBean(
            uid, // 用户id
            nickname, // 用户昵称
            avatar, // 用户头像
            gender, // 用户性别
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            a_frame // 用户头像框
    )
}
