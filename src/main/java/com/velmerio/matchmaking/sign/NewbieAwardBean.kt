/*
 * Parcelable entry for one newbie award: type code, icon, count and tip.
 */
package com.velmerio.matchmaking.sign

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class NewbieAwardBean(
    val type: Int?,
    val icon: String?,
    val num: Int?,
    val tip: String?) : Parcelable
