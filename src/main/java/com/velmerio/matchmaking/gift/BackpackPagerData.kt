/*
 * Holds backpack pager categories plus a mutable next index, selected position, selected item and
 * first item.
 */
package com.velmerio.matchmaking.gift

import com.velmerio.matchmaking.gift.model.BackpackItemBean

data class BackpackPagerData(
    val backpackPagerList : List<GiftPagerCate>,
    var nextIndex : Int,
    var selectPos : Int,
    var selectBackpackItem : BackpackItemBean?,
    var firstBackpack : BackpackItemBean?
)
