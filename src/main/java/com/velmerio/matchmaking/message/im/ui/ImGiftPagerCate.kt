/*
 * Describes a pager category that covers cateCount consecutive global page indexes, starting at
 * totalStartIndex.
 */
package com.velmerio.matchmaking.message.im.ui

class ImGiftPagerCate(
    val cateCount: Int,
    val totalStartIndex: Int,
    val name: String,
    val cateItem: ImBaseCateItem,
    private val currency: Int? = null
) {

    fun containsIndex(index: Int): Boolean {
        // With a start of 3 and a count of 2, indexes 3 and 4 match and 5 does not.
        return index in totalStartIndex until (totalStartIndex + cateCount)
    }

    fun isTargetCurrency(): Boolean {
        return currency != null && currency == 6
    }
}
