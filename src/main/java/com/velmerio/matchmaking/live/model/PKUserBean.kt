/*
 * Holds one PK match participant as parsed from the server; only combo can change after
 * construction, and isMale is derived from gender.
 */
package com.velmerio.matchmaking.live.model

import com.velmerio.matchmaking.user.model.Gender

data class PKUserBean(
        val uid: String?,
        val nickname: String?,
        val avatar: String?,
        val gender: Int?,
        val a_frame: String?,// (头像的)头饰
        val anchor_lv: Int?,// 等级
        val score: Long?,//  积分
        val ratio: Float?,//  积分占比
        val rank_detail: PKRankDetailBean?,//  详情
        var combo: Long?,//  连跪
        val live_id: String?

) {
    /**
     * A null gender falls back to the unspecified ordinal, so it never reads as male; the stored
     * int must follow Gender's declaration order.
     */
    val isMale: Boolean
        get() = (gender ?: Gender.GENDER_UNSPECIFIED.ordinal) == Gender.MALE.ordinal
}
