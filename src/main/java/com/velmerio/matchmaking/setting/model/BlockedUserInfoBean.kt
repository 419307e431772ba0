/*
 * One blocked user's entry; only uid is non-null.
 */
package com.velmerio.matchmaking.setting.model

data class BlockedUserInfoBean(
    val uid: String,
    val nickname: String?,
    val avatar: String?,
    val gender: Int?,
    val timestamp: Long?
)
