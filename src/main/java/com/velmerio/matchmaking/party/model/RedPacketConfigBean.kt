/*
 * Carries red-packet settings as a Parcelable so it can go in a Bundle; every field is nullable.
 */
package com.velmerio.matchmaking.party.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class RedPacketConfigBean(
    val enabled: Boolean?,
    val min_num: Int?,
    val max_num: Int?,
    val min_xitang: Int?,
    val max_xitang: Int?,
    val title: String?
): Parcelable
