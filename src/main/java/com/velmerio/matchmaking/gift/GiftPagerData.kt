package com.velmerio.matchmaking.gift

import com.velmerio.matchmaking.gift.model.GiftBean

/**
 * 用于保存礼物面板的数据，包括：礼物列表、选中的分类index、选中礼物index、选中赠送的礼物、第一个礼物
 */
data class GiftPagerData(
    val giftPagerList: List<GiftPagerCate>,
    var selectTab: Int,
    var selectPos: Int,
    var selectGiftBean: GiftBean?,
    var firstGift: GiftBean?
)
