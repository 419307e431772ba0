/*
 * Holds one user's account, online and relation state as a parcelable value, and copies its
 * identity fields into conversation cache and operator beans.
 */
package com.velmerio.matchmaking.user.model

import android.os.Parcelable

import com.velmerio.matchmaking.message.msgbean.FriendshipBean
import com.velmerio.matchmaking.message.msgbean.UserOperatorBean
import com.velmerio.matchmaking.message.tencentim.conversation2.CacheStateBean

import kotlinx.android.parcel.Parcelize

@Parcelize
data class AccountStateBean(
    val uid: String = "",
    var nickname: String?,
    var avatar: String?,
    var gender: Int?,
    val live_type: Int?,
    val live_id: String?,
    val online: String?,
    val online_status: Int?,
    val friendship: FriendshipBean?,
    val is_blocked: Boolean?,
    val is_blocked_passive: Boolean?,
    val is_liked_active: Boolean?,
    val is_liked_passive: Boolean?,
    val prentice: Int?,
    val chat_type: Int?,
    val relation_status: Int?,
) : Parcelable {

    /**
     * True only when friendship is present and its is_friend is true; a null friendship gives
     * false.
     */
    val isFriend: Boolean
        get() = friendship?.is_friend == true


    /**
     * A null chat_type reads as 0.
     */
    val chatType: Int
        get() = chat_type ?: 0

    fun toCacheStateBean(): CacheStateBean {
        // The second argument is fixed at 0; only uid, nickname, avatar, gender and friendship
        // carry over.
        return CacheStateBean(
            this.uid,
            0,
            this.nickname,
            this.avatar,
            this.gender,
            friendship
        )
    }

    /**
     * Fields beyond identity get fixed defaults: null, two empty strings, 0 and false.
     */
    fun toOperatorBean(): UserOperatorBean = UserOperatorBean(
        this.uid,
        this.nickname,
        this.avatar,
        this.gender,
        null,
        "",
        "",
        0,
        false
    )
}
