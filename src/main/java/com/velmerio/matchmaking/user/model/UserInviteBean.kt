/*
 * Holds one invite-list user with display fields, mutable selection and status, and decorations;
 * getUserLevelBean builds a level plate from user_lv and user_lv_bg on each call, and isMale
 * compares gender with the MALE enum ordinal.
 */
package com.velmerio.matchmaking.user.model

/**
 * 邀请列表中的用户
 */
data class UserInviteBean(
    val uid: String,
    val nickname: String?,
    val avatar: String?,
    val gender: Int?,

    val age: Int?,       // 年龄
    val face_certified: Boolean?,
    val photo_certified: Boolean?,

    val online_status: Int?, // 用户在线状态

    val simple: String?,
    val contribution: Int?,  //贡献值
    var status: Int,

    var isSelect: Boolean?,      // select状态

    var a_frame: String?,   // 头像挂件
    val anchor_lv: Int?,     // 主播等级
    val prentice: Int?,

    val nameplate: NamePlateBean?,   // 名字Bg
    val level_plate: LevelPlateBean?,// 用户等级牌
    val nobility_info: NobilityBean? = null,   // 贵族信息

    // 用户等级背景、等级
    val user_lv: Int? = null,          // 用户等级
    val user_lv_bg: String? = null,    // 用户等级背景

    val is_mystery: Boolean? = null,
) {

    /** 用户等级 */
    fun getUserLevelBean(): LevelPlateBean? {
        // Built only when user_lv is set, so user_lv = 5 with no background gives
        // LevelPlateBean(null, 5).
        if (user_lv != null) {
            return LevelPlateBean(user_lv_bg, user_lv)
        }
        return null
    }

    /** 性别 男 */
    fun isMale(): Boolean = gender != null && gender == Gender.MALE.ordinal
}
