/*
 * Parcelable gift banner that counts as valid only when its image is non-null and non-empty.
 */
package com.velmerio.matchmaking.gift.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class GiftActivityBean(
    val image : String?,
    val text : String?,
    val schema : String?
): Parcelable {
    fun isValid(): Boolean {
        return !image.isNullOrEmpty()
    }
}
