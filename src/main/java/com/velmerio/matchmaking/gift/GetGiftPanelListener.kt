/*
 * Receives a GiftCategoryBean together with a platform string in one callback.
 */
package com.velmerio.matchmaking.gift

import com.velmerio.matchmaking.gift.model.GiftCategoryBean

interface GetGiftPanelListener {

     fun onGiftPanelLoaded(platform: String, giftPanelData: GiftCategoryBean)

}
