package com.velmerio.matchmaking.message.msgbean

import android.os.Parcelable

import java.io.Serializable

import kotlinx.android.parcel.Parcelize

/**
 * 关注状态
 * is_friend 是否互相关注
 * active 是否单向(我关注了ta)
 * passive   是否被关注(ta关注了我)
 */
@Parcelize
data class FriendshipBean(
        val is_friend:Boolean?,
        var active: Boolean?,
        val passive :Boolean?
) : Parcelable, Serializable
