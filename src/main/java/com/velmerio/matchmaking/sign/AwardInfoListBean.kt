/*
 * Parcelable list of sign-in awards plus today's signed flag and signed day count.
 */
package com.velmerio.matchmaking.sign

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class AwardInfoListBean(
    val list: List<AwardInfoBean>?,
    var signed_in: Boolean?, // true 表示今天已经签到
    var signed_days: Int?
) : Parcelable {

    fun isTodaySigned() = signed_in ?: false

    fun isValid(): Boolean {
        // Null list and empty list both give false.
        return (list?.size ?: 0) > 0
    }
}
