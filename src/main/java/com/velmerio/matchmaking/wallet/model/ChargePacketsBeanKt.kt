/*
 * Parses an order result JSON string into ChargeOrderResultBean, keeping exactly one payment
 * channel.
 */
@file:JvmName("ChargePacketsBeanKt")

package com.velmerio.matchmaking.wallet.model

import org.json.JSONObject

fun parseOrderResult(string: String?): ChargeOrderResultBean? {
    try {
        // Input that JSONObject cannot parse is caught below, and the function returns null.
        val jo = JSONObject(string)
        // alipay wins when both keys exist: {"order_id":"7","alipay":"a","wechat":"w"} gives
        // alipay "a" and wechat null. A missing order_id becomes "" and a missing status becomes
        // 0.
        if (jo.has("alipay")) {
            return ChargeOrderResultBean(jo.optString("order_id"), jo.optInt("status"), jo.optString("alipay"), null)
        } else if (jo.has("wechat")) {
            return ChargeOrderResultBean(jo.optString("order_id"), jo.optInt("status"), null, jo.optString("wechat"))
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return null
}
