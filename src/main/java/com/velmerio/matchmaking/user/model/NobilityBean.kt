/*
 * Parcelable nobility data: a level, a badge string and a mystery flag, each nullable.
 */
package com.velmerio.matchmaking.user.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class NobilityBean(val level: Int?, val badge: String?, val mystery: Boolean?) : Parcelable
