/*
 * Callbacks to agree to or reject a room's link application, identified by ticket.
 */
package com.velmerio.matchmaking.party.ui

interface PartyLinkApplyListener {
    fun onAgree(roomId: String, ticketId: String)
    fun onReject(roomId: String, ticketId: String)
}
