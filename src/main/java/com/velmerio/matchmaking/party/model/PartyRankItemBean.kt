/*
 * Carries one party ranking entry with nullable server fields, and derives a gender flag,
 * certification flags and a level plate from them.
 */
package com.velmerio.matchmaking.party.model

import com.velmerio.matchmaking.user.model.LevelPlateBean
import com.velmerio.matchmaking.user.model.NamePlateBean
import com.velmerio.matchmaking.user.model.NobilityBean

data class PartyRankItemBean(
    val uid: String,
    val nickname: String?,
    val avatar: String?,
    val age: Int?,
    val gender: Int?,
    val a_frame: String?,
    val nameplate: NamePlateBean? = null,
    val level_plate: LevelPlateBean? = null,
    val live_type: Int? = null,
    val nobility_info: NobilityBean? = null,
    val user_lv: Int? = null,
    val user_lv_bg: String? = null,
    var face_certified: Boolean? = null,
    var photo_certified: Boolean? = null,
    val is_mystery: Boolean? = null,
    val online: Int? = null,
    val role: Int? = null,
    val sort: Int? = null,
    val score: Int? = null
) {
    /**
     * Only gender 1 counts, so a null gender gives false.
     */
    val isMale: Boolean
        get() = gender == 1

    /**
     * Null and false both give false, here and in the photo check below.
     */
    val isNameVerified: Boolean
        get() = face_certified == true

    val isZhenrenVerified: Boolean
        get() = photo_certified == true

    /**
     * A null user_lv gives null. A user_lv of 5 gives a new plate built from user_lv_bg and 5 on
     * every read.
     */
    val userLevelBean: LevelPlateBean?
        get() = user_lv?.let {
            LevelPlateBean(
                user_lv_bg,
                it
            )
        }
}
