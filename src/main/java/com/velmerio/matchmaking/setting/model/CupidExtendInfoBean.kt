package com.velmerio.matchmaking.setting.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Parcelable so it can be passed in a Bundle; pass is null when undecided.
 */
@Parcelize
data class CupidExtendInfoBean (
    val greet_id:String,//群打招呼的id
    var content:String,//回复语
    var pass:Boolean?//true 已同意 false 已拒绝
): Parcelable
