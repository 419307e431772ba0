package com.velmerio.matchmaking.party.ui

/**
 * Listener to provide invite behavior.
 */
interface PartyInviteListener {

    /**
     * Called with the guest's id when an invite is requested.
     */
    fun onInvite(guestId: String)

}
