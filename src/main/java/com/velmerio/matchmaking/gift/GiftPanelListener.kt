/*
 * Callbacks for panel visibility, closing, balance changes, sent gifts and per-uid checks on
 * whether gifting is allowed.
 */
package com.velmerio.matchmaking.gift

interface GiftPanelListener {
    fun onPanelVisibilityChanged(show: Boolean)
    fun onPanelClosed()
    fun onBalanceChanged(balance: Long)
    fun isGiftAllowed(uid: String): Boolean
    fun onGiftSent()
}
