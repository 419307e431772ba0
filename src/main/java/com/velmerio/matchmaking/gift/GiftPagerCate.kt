/*
 * Describes one category page in a flat gift list: its start index, item count, name, category
 * item and optional currency.
 */
package com.velmerio.matchmaking.gift

class GiftPagerCate(
    val cateCount: Int,
    val totalStartIndex: Int,
    val name: String,
    val cateItem: BaseCateItem,
    private val currency: Int? =null
) {
    fun containsIndex(index: Int): Boolean {
        return index in totalStartIndex until totalStartIndex + cateCount
    }

    fun isBackpack() = cateItem is BackpackCateItem

    fun isSpecialCurrency() = currency==6

}
