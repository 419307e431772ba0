/*
 * Holds one couple member's profile; isMale() is true only for gender 1, and false for null.
 */
package com.velmerio.matchmaking.couple.model

data class CoupleUserBean(
    val uid: String,
    val nickname: String?,
    val avatar: String?,
    val a_frame: String?,
    val gender: Int?
) {
    fun isMale(): Boolean = gender == 1
}
