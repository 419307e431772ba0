/*
 * Bundles the backpack pager pages with the next index, the selected position, and optional
 * selected and first items.
 */
package com.velmerio.matchmaking.message.im.ui

import com.velmerio.matchmaking.gift.model.BackpackItemBean

data class ImBackpackPagerData(
    val backpackPagerList: List<ImGiftPagerCate>,
    val nextIndex: Int,
    val selectPos: Int,
    val selectBackpackItem: BackpackItemBean?,
    val firstBackpack: BackpackItemBean?
)
