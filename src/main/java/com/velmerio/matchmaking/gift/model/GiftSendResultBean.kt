/*
 * Carries the parsed gift-send reply: three nullable ids, the amount deducted, its currency and
 * toast text.
 */
package com.velmerio.matchmaking.gift.model

data class GiftSendResultBean(
    val relate_id: String?,
    val sn: String?,
    val ts_id: String?,
    val deducted: Long,
    /**
     * 这个礼物通过哪种货币购买
     */
    val currency: Int?,
    /**
     * 礼物扣费的 toast 提示
     */
    val deduct_toast: String?,
)
