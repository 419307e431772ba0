/*
 * Three callbacks: two take no arguments, one carries a show-invite flag.
 */
package com.velmerio.matchmaking.party.ui

interface PartyApplyListener {
    fun onApply()
    fun onDismiss()
    fun onShowInvite(showInvite: Boolean)
}
