/*
 * Receives the count chosen in GiftCountPopupMenu, before the popup is dismissed.
 */
package com.velmerio.matchmaking.gift

interface GiftCountSelectListener {

    fun onCountSelected(count : Int)

}
