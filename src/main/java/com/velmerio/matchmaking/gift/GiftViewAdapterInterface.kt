/*
 * Declares callbacks reporting a position change and a selected gift id.
 */
package com.velmerio.matchmaking.gift

interface GiftViewAdapterInterface {
    fun onPositionChanged(pos: Int)
    fun onGiftIdSelected(giftId: String?)
}
