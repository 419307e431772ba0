/*
 * Callbacks for clicks on a gift or a backpack item, one method per kind.
 */
package com.velmerio.matchmaking.message.im.ui

import com.velmerio.matchmaking.gift.model.BackpackItemBean
import com.velmerio.matchmaking.gift.model.GiftBean

/**
 * 礼物面板监听
 */
interface ImGiftViewListener {
    fun onGiftClick(giftBean: GiftBean)
    fun onBackpackClick(backpack: BackpackItemBean)
}
