/*
 * Parcelable gift category with a required name, an optional currency value and an optional gift
 * list.
 */
package com.velmerio.matchmaking.gift.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class GiftCategoryItemBean(
    val name: String,
    val currency: Int?,
    val gift_list: List<GiftBean>?
) : Parcelable
