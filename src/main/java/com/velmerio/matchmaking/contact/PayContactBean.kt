/*
 * Parcelable user contact with a nullable avatar and phone, for passing between Android
 * components.
 */
package com.velmerio.matchmaking.contact

import kotlinx.android.parcel.Parcelize
import android.os.Parcelable

@Parcelize
data class PayContactBean(
    val uid: String, val nickname: String, val avatar: String?, val isMale: Boolean, val phone: String?
) : Parcelable
