/*
 * Callbacks for selecting a gift or a backpack item; the pager passes this to every page adapter.
 */
package com.velmerio.matchmaking.message.im.ui

import com.velmerio.matchmaking.gift.model.BackpackItemBean
import com.velmerio.matchmaking.gift.model.GiftBean

/**
 * 礼物面板监听
 */
interface ImGiftViewSelectListener {
    fun onGiftSelected(giftBean: GiftBean)
    fun onBackpackSelected(backpack: BackpackItemBean)
}
