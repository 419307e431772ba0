/*
 * Reports a picked gift or backpack item and asks the host for a send count, given whether the
 * item repeats.
 */
package com.velmerio.matchmaking.gift

import com.velmerio.matchmaking.gift.model.BackpackItemBean
import com.velmerio.matchmaking.gift.model.GiftBean

interface GiftViewSelectListener {
    fun onGiftSelected(giftBean: GiftBean)
    fun onBackpackSelected(backpack: BackpackItemBean)
    fun resolveSendCount(isRepeat: Boolean): Int
}
