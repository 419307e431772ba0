/*
 * One packet with id, name, amount, price and optional tag, award and refresh.
 */
package com.velmerio.matchmaking.wallet.model

data class ChargePacketBean(
    val opt_id: String,
    val name: String,
    val amount: String,
    val price: Long,
    val tag: String?,
    val award: String?,
    val refresh: Boolean?
)
