/*
 * Callbacks to a host for sending a gift or backpack item with a count, choosing a recipient user,
 * and a change in selection.
 */
package com.velmerio.matchmaking.gift

import com.velmerio.matchmaking.gift.model.BackpackItemBean
import com.velmerio.matchmaking.gift.model.GiftBean
import com.velmerio.matchmaking.user.model.UserInfoBean

interface GiftViewListener {
    fun onGiftSend(giftBean: GiftBean, num: Int)
    fun onBackpackSend(backpack: BackpackItemBean, num: Int)
    fun onUserSelected(userInfoBean: UserInfoBean)
    fun onSelectedChanged(select: Boolean)
}
