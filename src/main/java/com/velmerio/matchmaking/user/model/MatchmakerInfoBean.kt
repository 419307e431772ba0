/*
 * Holds a matchmaker as the server sends it, with every field except uid optional. It converts
 * into the shapes other code expects: a list item, a chat-message operator and a basic info bean.
 * Being Parcelable, it can travel in intents and bundles.
 */
package com.velmerio.matchmaking.user.model

import com.velmerio.matchmaking.message.msgbean.UserOperatorPrivilegeBean
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * A matchmaker, host or guest of a room, as the room and feed replies carry it.
 */
@Parcelize
data class MatchmakerInfoBean(
    val uid: String,
    val nickname: String? = null,
    val avatar: String? = null,
    val gender: Int? = null,
    val age: Int? = null,
    val face_certified: Boolean? = null,
    val photo_certified: Boolean? = null,
    val online: Int? = null,
    val simple: String? = null,
    val sign: String? = null,
    val location: String? = null,
    val height: Int? = null,
    val income: Int? = null,
    val live_id: String? = null,
    val live_type: Int? = null,
    val a_frame: String? = null,
    val anchor_lv: Int? = null,
    val nameplate: NamePlateBean? = null,
    val level_plate: LevelPlateBean? = null,
    val nobility_info: NobilityBean? = null,
    val is_mystery: Boolean? = null,
    val not_disturb: Boolean? = null,
    val user_lv: Int? = null,
    val user_lv_bg: String? = null,
    val prentice: Int? = null,
    val contribution: Int? = null,
    val isLinking: Boolean? = null
) : Parcelable {

    /**
     * A missing gender is treated as unspecified, so only a value equal to MALE's ordinal counts
     * as male.
     */
    val isMale: Boolean
        get() = (gender ?: Gender.GENDER_UNSPECIFIED.ordinal) == Gender.MALE.ordinal

    /** A positive anchor level marks a matchmaker. */
    fun isMatchMaker() = (anchor_lv ?: 0) > 0

    /** The level plate, only when user_lv is set. */
    val userLevelBean: LevelPlateBean?
        get() = if (user_lv != null) LevelPlateBean(user_lv_bg, user_lv) else null

    /**
     * status and score have no source here and are passed as null, and invite_status and sixin
     * keep UserItemBean's defaults. sign, income, contribution, prentice, not_disturb and
     * isLinking are dropped.
     */
    fun toUserItemBean() = UserItemBean(
        uid, nickname, avatar, gender, age, face_certified, photo_certified, online, null, simple,
        live_id, live_type, null, location, height, a_frame, nameplate, level_plate, nobility_info,
        anchor_lv, user_lv, user_lv_bg, is_mystery = is_mystery
    )

    /** The matchmaker as a room message's operator, for the badge spans of chat lines. */
    fun toPrivilegeOperator() = UserOperatorPrivilegeBean(
        uid, nickname, avatar, gender, age, simple, sign, anchor_lv,
        online = online,
        location = location,
        a_frame = a_frame,
        nameplate = nameplate,
        level_plate = level_plate,
        face_certified = face_certified,
        photo_certified = photo_certified,
        height = height,
        nobility_info = nobility_info,
        is_mystery = is_mystery,
        user_lv = user_lv,
        user_lv_bg = user_lv_bg
    )

    /**
     * Unlike UserItemBean.toInfoBean, this conversion also fills income and sign, since both are
     * known here.
     */
    fun toUserInfoBean() = UserInfoBean(
        uid, nickname, avatar, gender, age, face_certified, photo_certified, location, income,
        sign, simple, a_frame, nobility_info, is_mystery
    )
}
