/*
 * Lets the pager push a selection into each page's adapter.
 */
package com.velmerio.matchmaking.message.im.ui

/**
 * 礼物面板适配器接口
 */
interface ImGiftViewAdapterInterface {
    fun setSelectedPosition(pos: Int)

    fun setSelectedGiftId(giftId: String?)
}
