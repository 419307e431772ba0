/*
 * Holds one group of gifts as a BaseAdapterList subtype for GiftCateItem.
 */
package com.velmerio.matchmaking.gift

import com.velmerio.matchmaking.gift.model.GiftBean

class GiftAdapterList(val giftList: MutableList<GiftBean>) : BaseAdapterList() {

}
