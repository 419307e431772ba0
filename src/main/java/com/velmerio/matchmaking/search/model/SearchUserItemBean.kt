/*
 * Holds one user row of a search result, where only uid is non-null, and builds a level plate from
 * the user level fields.
 */
package com.velmerio.matchmaking.search.model

import com.velmerio.matchmaking.user.model.LevelPlateBean
import com.velmerio.matchmaking.user.model.NobilityBean

data class SearchUserItemBean(
    val uid: String,
    val nickname: String?,
    val avatar: String?,
    val gender: Int?,
    val age: Int?,
    val face_certified: Boolean?,
    val photo_certified: Boolean?,
    val anchor_lv: Int?,
    val online: Int?,
    val live_id: String?,
    val live_type: Int?,
    var group_joined: Boolean?,
    val a_frame: String?,
    val level_plate: LevelPlateBean?,
    val nobility_info: NobilityBean? = null,
    val is_mystery: Boolean? = null,//是否神秘人
    val user_lv: Int? = null,
    val user_lv_bg: String? = null,
) {
    /**
     * Built only when user_lv is present, pairing it with user_lv_bg; a null user_lv yields null,
     * and each read creates a new object.
     */
    val userLevelBean: LevelPlateBean?
        get() = user_lv?.let {
            LevelPlateBean(
                user_lv_bg, user_lv
            )
        }
}
