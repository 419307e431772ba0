/*
 * Parcelable record of one greeting: id, editable content, and nullable status and type codes.
 */
package com.velmerio.matchmaking.setting.model

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class GreetInfoBean(
    val greet_id: String,
    var content: String,
    var status: Int?,
    var type: Int?
) : Parcelable
