/*
 * Holds one couple record from the server with every field nullable; valid() is true only when
 * both uid and sender are non-null and non-empty.
 */
package com.velmerio.matchmaking.couple.model

import android.text.TextUtils

data class CoupleInfoBean(
    val uid: String?,
    val avatar: String?,
    val nickname: String?,
    val sender: String?,
    val level: Int?,
    val bind_at: Long?,
    val flush_at: Long?,
    val duration: Long?,
    val break_fee: Long?
) {

    fun valid(): Boolean {
        return !TextUtils.isEmpty(uid) && !TextUtils.isEmpty(sender)
    }
}
