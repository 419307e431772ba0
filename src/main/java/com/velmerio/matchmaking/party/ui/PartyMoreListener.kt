package com.velmerio.matchmaking.party.ui

/**
 * Actions of the more sheet of a seated user: leave the seat, or turn the mic off or on.
 */
interface PartyMoreListener {
    fun onStepDown()
    fun onMuteToggle()
}
