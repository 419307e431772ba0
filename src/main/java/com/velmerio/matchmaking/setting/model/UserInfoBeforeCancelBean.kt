/*
 * Holds a uid with nullable status, xitang and rest values.
 */
package com.velmerio.matchmaking.setting.model

data class UserInfoBeforeCancelBean(
    val uid: String,
    val status: Int?,
    val xitang: Long?,
    val rest: Long?
)
