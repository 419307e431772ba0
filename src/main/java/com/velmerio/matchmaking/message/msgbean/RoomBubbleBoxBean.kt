/*
 * Parcelable holder for one nullable uri, so it can travel in an Intent or Bundle.
 */
package com.velmerio.matchmaking.message.msgbean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class RoomBubbleBoxBean(
    val uri: String?
) : Parcelable
