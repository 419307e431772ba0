/*
 * Parcelable entry settings where every field has a default, so LiveEnterBean() gives null
 * signType, delay 0 and null schema.
 */
package com.velmerio.matchmaking.watch.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class LiveEnterBean(
    val signType: Int? = null,
    val delay: Int = 0,
    val schema: String? = null
) : Parcelable
