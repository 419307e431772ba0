/*
 * Parcelable wrapper around a single nullable uri string.
 */
package com.velmerio.matchmaking.message.msgbean

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class IMBubbleBoxBean(
        val uri: String?
):Parcelable
