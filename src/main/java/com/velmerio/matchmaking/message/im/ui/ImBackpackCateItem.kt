/*
 * Turns per-page backpack item lists into adapter lists, one per page, in order. A null or empty
 * input still yields a single empty page, so the result always has at least one entry.
 */
package com.velmerio.matchmaking.message.im.ui

import com.velmerio.matchmaking.gift.model.BackpackItemBean

class ImBackpackCateItem(
    private val cateBackpackList: List<List<BackpackItemBean>>?,
    private val failureCode: Int?
) : ImBaseCateItem() {

    override fun buildAdapterLists(): List<ImBaseAdapterList> {
        val items = ArrayList<ImBaseAdapterList>()
        if (cateBackpackList != null && !cateBackpackList.isEmpty()) {
            for (cateBackpack in cateBackpackList) {
                items.add(ImBackpackAdapterList(backpackList = cateBackpack))
            }
        } else {
             items.add(ImBackpackAdapterList(backpackList = ArrayList()))
        }
        return items
    }
}
