/*
 * Parcelable live totals: male and female counts, duration and income text.
 */
package com.velmerio.matchmaking.live.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class LiveAchievementBean(val male: Int, val female: Int, val duration: Long, val income: String) : Parcelable
