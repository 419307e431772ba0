package com.velmerio.matchmaking.wallet

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * The outcome of a recharge, handed back by the recharge screens (extra "recharge_result") and
 * sent to web pages as JSON: whether it succeeded, the package, the price in yuan and the pay
 * channel (a ChargeType value).
 */
@Parcelize
data class RechargeResultBean(
    val success: Boolean,
    val pack_id: String?,
    val rmb: Long,
    val type: Int
) : Parcelable
