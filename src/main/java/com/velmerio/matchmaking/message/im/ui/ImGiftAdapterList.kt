/*
 * Holds one page of gift items under the shared adapter-list base type.
 */
package com.velmerio.matchmaking.message.im.ui

import com.velmerio.matchmaking.gift.model.GiftBean

class ImGiftAdapterList(
    val giftList: List<GiftBean>
) : ImBaseAdapterList()
