/*
 * An order record holding an id, a status, and optional pay channel and cdo.
 */
package com.velmerio.matchmaking.wallet.model

data class ChargeOrderBean(
    val order_id: String,
    val status: Int,
    val pay_channel: String?,
    val cdo: String?
)
