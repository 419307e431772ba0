/*
 * Holds nullable couple profile fields; @Parcelize generates the Parcelable implementation so
 * instances can be written to and read from a Parcel.
 */
package com.velmerio.matchmaking.user.model

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class CoupleInfoBean(
    val uid: String?,
    val avatar: String?,
    val nickname: String?,
    val sender: String?,
    val level: Int?,
    val lv_name: String?,
    val bind_at: Long?,
    val break_fee: Long?,
    val nobility_info: NobilityBean? = null,
    val is_mystery: Boolean? = null,
    val duration: Int?,
) : Parcelable
