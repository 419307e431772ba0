/*
 * Popup request with priority and a delay in seconds, parcelable for handler bundles.
 */
package com.velmerio.matchmaking.popup

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class PopupBean(
    val url: String,
    val priority: Long,
    val delay: Long
) : Parcelable
