package com.velmerio.matchmaking.gift.model

/**
 * 预加载礼物
 */
data class GiftPreloadBean(
    val version: String?,
    val list: List<GiftPreloadItemBean>?
)
