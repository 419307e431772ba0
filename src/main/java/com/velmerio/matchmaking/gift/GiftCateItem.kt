/*
 * Builds one GiftAdapterList per inner gift list, in the same order; unlike the backpack version,
 * empty input gives an empty result.
 */
package com.velmerio.matchmaking.gift

import com.velmerio.matchmaking.gift.model.GiftBean

class GiftCateItem(private val cateGiftList : List<MutableList<GiftBean>>) : BaseCateItem() {

    override fun buildAdapterLists(): MutableList<BaseAdapterList> {
        val result = mutableListOf<BaseAdapterList>()
        cateGiftList.forEach {
            result.add(GiftAdapterList(it))
        }
        return result
    }
}
