/*
 * Carries the ticket id that applyForLink posts through ticketResult.
 */
package com.velmerio.matchmaking.party.model

data class PartyLinkTicketBean(
    val ticket_id: String
)
