/*
 * Bundles gift pager categories with the selected tab, position and gift, plus a first gift.
 */
package com.velmerio.matchmaking.message.im.ui

import com.velmerio.matchmaking.gift.model.GiftBean

data class ImGiftPagerData(
        val giftPagerList: List<ImGiftPagerCate>,
        val selectTab: Int,
        val selectPos: Int,
        val selectGiftBean: GiftBean?,
        val firstGift:GiftBean?
)
