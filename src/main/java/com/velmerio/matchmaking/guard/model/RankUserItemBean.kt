/*
 * Holds one user's entry in a ranking, with flags derived from the raw nullable fields each time
 * they are read.
 */
package com.velmerio.matchmaking.guard.model

import android.text.TextUtils
import com.velmerio.matchmaking.user.model.LevelPlateBean
import com.velmerio.matchmaking.user.model.NamePlateBean
import com.velmerio.matchmaking.user.model.NobilityBean
import com.velmerio.matchmaking.user.model.ProtectInfoBean

data class RankUserItemBean(
    val uid: String,//:  用户id
    val nickname: String?,//: 用户昵称
    val avatar: String?,//: 用户头像
    val age: Int?,//: 年龄
    val gender: Int?,//: 男：1
    val live_id: String?,//: 如果存在此房间号，说明用户正在直播
    val a_frame: String?,
    val nameplate: NamePlateBean? = null,   //昵称牌
    val protector: ProtectInfoBean? = null,
    val level_plate: LevelPlateBean? = null,//: 直播间内等级信息
    val live_type: Int? = null,//: 直播房间类型
    val nobility_info: NobilityBean? = null,//: 贵族身份
    val user_lv: Int? = null,
    val user_lv_bg: String? = null,
    var face_certified: Boolean? = null,
    var photo_certified: Boolean? = null,
    val is_mystery: Boolean? = null,//是否神秘人
    val sort: Int? = 0,
    val score: Long?,//: 分数值
    val amount: Long?,
) {
    /**
     * Null when user_lv is null; otherwise user_lv_bg is paired with the level, e.g. user_lv 5
     * gives LevelPlateBean(user_lv_bg, 5).
     */
    val userLevelBean: com.velmerio.matchmaking.user.model.LevelPlateBean?
        get() = user_lv?.let {
            com.velmerio.matchmaking.user.model.LevelPlateBean(
                user_lv_bg, it
            )
        }

    /**
     * Null counts as not verified; only an explicit true passes.
     */
    val isZhenrenVerified: Boolean
        get() = photo_certified == true

    val isNameVerified: Boolean
        get() = face_certified == true

    /**
     * Only gender 1 counts as male; null or any other value gives false.
     */
    val isMale: Boolean
        get() = gender == 1

    /**
     * Live only when live_id is non-empty and not "0": null, "" and "0" all give false, while
     * "123" gives true.
     */
    val isLiving: Boolean
        get() = !TextUtils.isEmpty(live_id) && !TextUtils.equals(live_id, "0")
}
