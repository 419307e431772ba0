/*
 * Parcelable wrapper for the newbie award list.
 */
package com.velmerio.matchmaking.sign

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class NewbieAwardListBean(val list: List<NewbieAwardBean>?) : Parcelable {
    fun isValid(): Boolean {
        // Null list counts as empty, so false.
        return (list?.size ?: 0) > 0
    }
}
