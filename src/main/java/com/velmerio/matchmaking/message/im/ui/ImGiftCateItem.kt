/*
 * Maps each inner gift list to one ImGiftAdapterList in order. Unlike the backpack version, an
 * empty input gives an empty result with no placeholder page.
 */
package com.velmerio.matchmaking.message.im.ui

import com.velmerio.matchmaking.gift.model.GiftBean

class ImGiftCateItem(
    private val cateGiftList: List<List<GiftBean>>
) : ImBaseCateItem() {

    override fun buildAdapterLists(): List<ImBaseAdapterList> {
        val items = ArrayList<ImBaseAdapterList>()
        for (cateGift in cateGiftList) {
            items.add(ImGiftAdapterList(giftList = cateGift))
        }
        return items
    }
}
