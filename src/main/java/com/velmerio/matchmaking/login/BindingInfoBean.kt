/*
 * A Parcelable record of a source type, a source ID and an optional token code.
 */
package com.velmerio.matchmaking.login

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class BindingInfoBean(
    val sourceType: Int,
    val sourceID: String,
    val tokenCode: String?,
) : Parcelable
