/*
 * Parcelable bundle of group info plus an optional role, master user and admin strings.
 */
package com.velmerio.matchmaking.party.model

import android.os.Parcelable

import com.velmerio.matchmaking.user.model.UserItemBean

import kotlinx.android.parcel.Parcelize

@Parcelize
data class ChatGroupGetInfoBean(
    val info: ChatGroupInfoBean,
    val role: Int?,
    val master: UserItemBean?,
    val admins: List<String>?
) : Parcelable
