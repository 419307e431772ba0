/*
 * An order result; parseOrderResult fills either alipay or wechat, never both.
 */
package com.velmerio.matchmaking.wallet.model

data class ChargeOrderResultBean(
    val order_id: String,
    val status: Int,
    val alipay: String?,
    val wechat: String?
)
