/*
 * Holds one user as a list row shows it and converts it into the info and chat-operator beans used
 * elsewhere; being Parcelable, it can travel in intents. level_plate and invite_status are var, so
 * a row's bean can be updated in place.
 */
package com.velmerio.matchmaking.user.model

import android.os.Parcelable
import com.velmerio.matchmaking.message.msgbean.UserOperatorBean
import kotlinx.android.parcel.Parcelize

/**
 * A user in a list (room audience, ranks, red packets, recommendations).
 */
@Parcelize
data class UserItemBean(
    val uid: String,
    val nickname: String?,
    val avatar: String?,
    val gender: Int?,
    val age: Int?,
    val face_certified: Boolean?,
    val photo_certified: Boolean?,
    val online: Int?,
    val status: Int?,
    val simple: String?,
    val live_id: String?,
    val live_type: Int?,
    val score: Int?,
    val location: String?,
    val height: Int?,
    val a_frame: String?,
    val nameplate: NamePlateBean? = null,
    var level_plate: LevelPlateBean? = null,
    val nobility_info: NobilityBean? = null,
    val anchor_lv: Int? = 0,
    val user_lv: Int? = null,
    val user_lv_bg: String? = null,
    var invite_status: Boolean? = false,
    val is_mystery: Boolean? = null,
    val sixin: Boolean = false
) : Parcelable {

    /**
     * A null gender counts as unspecified and never as male.
     */
    val isMale: Boolean
        get() = (gender ?: Gender.GENDER_UNSPECIFIED.ordinal) == Gender.MALE.ordinal

    /**
     * Null counts as not verified, here and in isZhenrenVerified.
     */
    val isNameVerified: Boolean
        get() = face_certified == true

    val isZhenrenVerified: Boolean
        get() = photo_certified == true

    /** The level plate, only when user_lv is set. */
    val userLevelBean: LevelPlateBean?
        get() = if (user_lv != null) LevelPlateBean(user_lv_bg, user_lv) else null

    /**
     * income and sign have no source in this bean, so UserInfoBean gets whatever its constructor
     * defaults to.
     */
    fun toInfoBean() = UserInfoBean(
        uid, nickname, avatar, gender, age, face_certified, photo_certified, location,
        simple = simple, a_frame = a_frame, nobility_info = nobility_info, is_mystery = is_mystery
    )

    /**
     * Two positional arguments are null, online is passed as online_status, and status, score,
     * live fields, invite_status and sixin are not carried.
     */
    fun toOperatorBean() = UserOperatorBean(
        uid, nickname, avatar, gender, age, simple, null, anchor_lv, null,
        online_status = online, location = location, a_frame = a_frame,
        face_certified = face_certified, photo_certified = photo_certified, height = height,
        nameplate = nameplate, level_plate = level_plate, nobility_info = nobility_info,
        is_mystery = is_mystery, user_lv = user_lv, user_lv_bg = user_lv_bg
    )
}
