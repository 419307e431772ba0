/*
 * One account entry with avatar, an integer gender code, and optional nickname and a_frame.
 */
package com.velmerio.matchmaking.home.model

import com.velmerio.matchmaking.user.model.Gender

data class SuitedUserBean(
    val avatar: String,
    val gender: Int,
    val nickname: String?,
    val a_frame: String?
){
    /**
     * Compares the raw gender code with Gender.MALE's ordinal, so the codes depend on the enum's
     * declaration order.
     */
    fun isMale() = gender == Gender.MALE.ordinal
}
