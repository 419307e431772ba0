/*
 * Holds one chat member's profile along with seat, mute and stream state, and derives simpler user
 * and level-plate objects from it.
 */
package com.velmerio.matchmaking.party.model

import com.velmerio.matchmaking.user.model.LevelPlateBean
import com.velmerio.matchmaking.user.model.NamePlateBean
import com.velmerio.matchmaking.user.model.NobilityBean
import com.velmerio.matchmaking.user.model.UserItemBean

data class ChatVipBean(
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
    val nobility_info: NobilityBean? = null, // 贵族信息
    val anchor_lv: Int? = 0, //主播等级
    val user_lv: Int? = null,  //用户等级
    val user_lv_bg: String? = null,  //用户等级背景图
    var invite_status: Boolean? = false,//是否上麦
    val is_mystery : Boolean?= null,//是否是隐身游客
    val role: Int?,  //身份
    var is_seat: Boolean?,  //是否是上麦
    var link_id: String?,  //视频流用户id
    var is_mute: Boolean?,  //是否静音
    val is_online: Boolean? //是否在线
) {
    /**
     * A null gender counts as 0, so only an explicit 1 returns true.
     */
    fun isMale() = (gender ?: 0) == 1
    /**
     * Passes the sixteen leading profile fields positionally, so their order must match
     * UserItemBean's parameters; plates, nobility, levels, role and seat or mute state are not
     * carried over.
     */
    fun cloneUser() = UserItemBean(
        uid,
        nickname,
        avatar,
        gender,
        age,
        face_certified,
        photo_certified,
        online,
        status,
        simple,
        live_id,
        live_type,
        score,
        location,
        height,
        a_frame
    )

    fun getUserLevelBean(): LevelPlateBean? {
        // user_lv_bg may still be null here; only a missing level suppresses the plate.
        return if (user_lv != null) LevelPlateBean(user_lv_bg, user_lv)
        else null
    }

    fun isOnline() : Boolean{
        // An absent is_online flag is read as online rather than offline.
        return is_online?:true
    }

}
