package com.velmerio.matchmaking.party.ui

/**
 * A tap on one of the quick phrases.
 */
interface PartyQuickClickListener {
    fun onQuickClick(text: String)
}
