/*
 * One backpack entry. It gives the gift it grants, its price and currency, the count left, its
 * expiry and its display style.
 */
package com.velmerio.matchmaking.gift.model

data class BackpackItemBean(
        val type: Int,
        val config_id: String,// 配置 id
        val gift_id: String, // 礼物 id
        val name: String,
        val icon: String,
        val tag: String?,
        val amount: Long?,
        val currency: Int?, // 币种
        val count: Long,    // 可使用数量
        val expire: Long,   // 礼物过期时间
        val style: Int?,     //礼物样式: 0 - 普通的, 1 - 可以多次
        var gift_banner: GiftActivityBean?
) {
    /**
     * True only when style is exactly 1. A null style or any other value counts as a single-send
     * gift.
     */
    val isRepeatGift: Boolean
        get() = style != null && style == 1

}
