/*
 * Parcelable record of one sign-in award; every field may be null.
 */
package com.velmerio.matchmaking.sign

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class AwardInfoBean(
    val type: Int?,
    val name: String?,
    val icon: String?,
    val num: Int?,
    val tip: String?,
    val day: Int?,
    val expire: Int?,
    var signed_in: Boolean?
) : Parcelable {

    /**
     * Null or false both read as not signed.
     */
    fun isSigned() = signed_in == true

}
