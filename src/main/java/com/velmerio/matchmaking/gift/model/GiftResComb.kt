package com.velmerio.matchmaking.gift.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

//礼物组合
@Parcelize
data class GiftResComb(
    var image_url: String
) : Parcelable
