/*
 * Turns grouped backpack items into adapter lists, one BackpackAdapterList per inner group.
 */
package com.velmerio.matchmaking.gift

import com.velmerio.matchmaking.gift.model.BackpackItemBean

class BackpackCateItem(
    private val cateBackpackList: MutableList<MutableList<BackpackItemBean>>?,
    private val failureCode: Int?
) : BaseCateItem() {
    override fun buildAdapterLists(): MutableList<BaseAdapterList> {
        val result = mutableListOf<BaseAdapterList>()
        // Null or empty input still yields one empty list, so the result always has at least one
        // entry.
        if (cateBackpackList.isNullOrEmpty()) {
            result.add(BackpackAdapterList(mutableListOf()))
        } else {
            cateBackpackList.forEach {
                result.add(BackpackAdapterList(it))
            }
        }
        return result
    }

}
