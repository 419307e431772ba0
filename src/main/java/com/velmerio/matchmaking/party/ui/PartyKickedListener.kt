package com.velmerio.matchmaking.party.ui

/**
 * Listener for actions on a kicked user.
 */
interface PartyKickedListener {

    /**
     * Despite the name, the kicked users fragment uses this to un-kick the user.
     */
    fun kickUser(uid: String)
}
