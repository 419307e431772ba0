/*
 * Parcelable level plate that is usable only when uri and level are both set.
 */
package com.velmerio.matchmaking.user.model

import android.os.Parcelable
import android.text.TextUtils

import kotlinx.android.parcel.Parcelize

@Parcelize
data class LevelPlateBean(val uri: String?, val lv: Int?) : Parcelable {
    fun isValid(): Boolean {
        // A null lv counts as 0, so it fails the check just like 0.
        return !TextUtils.isEmpty(uri) && (lv ?: 0) > 0
    }
}
