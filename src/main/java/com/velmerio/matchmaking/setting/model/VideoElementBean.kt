/*
 * Carries one video's URL plus an optional thumbnail, width, height and duration, and is
 * parcelable so it can be passed between Android components.
 */
package com.velmerio.matchmaking.setting.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class VideoElementBean(
    val url: String,
    val thumbnail: String?,
    val width: Int?,
    val height: Int?,
    val duration: Long?
) : Parcelable
