/*
 * Parcelable pair of sn and forward_sn, delivered by LiveService.requestSn.
 */
package com.velmerio.matchmaking.live.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class LivePrepareBean(
    val sn:String,
    val forward_sn: String,
):Parcelable
