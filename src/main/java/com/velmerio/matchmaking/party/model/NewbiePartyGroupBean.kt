package com.velmerio.matchmaking.party.model

/**
 * The party recommended to a newcomer; no group id means there is none to show.
 */
data class NewbiePartyGroupBean(
    val group_id: String?
)
