/*
 * Holds a user's profile for the matchmaking message layer as a Parcelable, with every field but
 * uid nullable. Getters turn raw fields into ready values, such as a role that falls back to 0 or
 * a level plate only when a level exists. Two converters copy part of the profile into other bean
 * types.
 */
package com.velmerio.matchmaking.message.msgbean

import android.os.Parcelable
import com.velmerio.matchmaking.setting.model.CupidExtendInfoBean
import com.velmerio.matchmaking.user.model.CoupleInfoBean
import com.velmerio.matchmaking.user.model.LevelPlateBean
import com.velmerio.matchmaking.user.model.NamePlateBean
import com.velmerio.matchmaking.user.model.NobilityBean
import com.velmerio.matchmaking.user.model.UserItemBean
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize builds the Parcelable code from the constructor properties. The var fields can change
 * after creation, and data-class equality uses their current values.
 */
@Parcelize
data class UserOperatorPrivilegeBean(
    // 用户id
    val uid: String,
    // 用户昵称
    val nickname: String?,
    // 头像
    val avatar: String? = null,
    // 性别
    val gender: Int? = null,
    // 年龄
    val age: Int? = null,

    val simple: String? = null,

    val sign: String? = null,
    // 主播等级
    val anchor_lv: Int? = null,
    // 是否为好友
    val is_friend: Boolean? = null,
    // 用户是否被喜欢
    var is_liked_passive:Boolean? = null,
    // 用户是否喜欢
    var is_liked_active:Boolean?=null,

    val online: Int? = null,

    val prentice: Int? = null,
    // 所在城市
    val location: String? = null,

    val privilege: PrivilegeBean? = null,

    val a_frame: String? = null,
    // 情侣
    val lovers: CoupleInfoBean? = null,

    val nameplate: NamePlateBean? = null,

    val level_plate: LevelPlateBean? = null,
    // 人脸识别认证
    val face_certified: Boolean? = null,
    // 真人认证
    val photo_certified: Boolean? = null,
    // 身高
    val height: Int? = null,

    var show_wall: List<CupidExtendInfoBean>? = null,
    // 气泡框
    val barrage_box: RoomBubbleBoxBean? = null,
    // 用户房间身份
    var role: Int?=null,
    var nobility_info: NobilityBean?=null,
    val is_mystery: Boolean? = null,
    // 用户等级
    val user_lv : Int? = null,
    // 用户等级 背景图
    val user_lv_bg : String? = null,
) : Parcelable {
    /**
     * Null when either nobility_info or its badge is null.
     */
    val nobleUrl get(): String? = nobility_info?.badge

    //获取房间身份
    val roleInt get(): Int = role?:0

    //获取用户等级
    val userLevelBean get(): LevelPlateBean? = if(user_lv!=null)LevelPlateBean(user_lv_bg,user_lv) else null


    /**
     * Arguments are positional, so their order must match UserInfoBean's constructor. The two
     * false and three null slots are fixed whatever this bean holds.
     */
    fun toInfoBean(): UserInfoBean = UserInfoBean(
        uid, nickname, avatar, gender, age, false, false, null, null, null, simple, a_frame
    )
    /**
     * Passes the online and certification fields through, with nulls in the other unfilled slots.
     */
    fun toItemBean(): UserItemBean = UserItemBean(
        uid, nickname, avatar, gender, age, face_certified, photo_certified, online, null, simple,
        null, null, null, null, null, a_frame
    )

    /**
     * A null gender counts as 0, so only gender 1 is true, and null gives false.
     */
    fun isMale() = ( gender ?:0) == 1

}
