package com.velmerio.matchmaking.user

/**
 * The signed-in user's level from /v1/api/user/level_info: level, its plate image, the experience
 * gained so far and the experience the next level needs.
 */
data class UserLevelInfoBean(
    val user_lv: Int?,
    val user_lv_bg: String?,
    val exp: Long?,
    val next_exp: Long?
)
