/*
 * Holds an image's origin and size, and is parcelable so it can pass between Android components.
 */
package com.velmerio.matchmaking.live.model

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class PhotoImageBean(
    val origin: String?,
    val width: Int?,
    val height: Int?

) : Parcelable
