/*
 * Holds an optional list of gift categories, each grouping its own gifts.
 */
package com.velmerio.matchmaking.gift.model

/**
 * 礼物分类
 */
data class GiftCategoryBean(
    var category_list: List<GiftCategoryItemBean>?
) {

    fun composeGiftList() {
    }
}
