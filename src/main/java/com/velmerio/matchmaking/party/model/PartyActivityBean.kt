package com.velmerio.matchmaking.party.model

/**
 * A room's activities and the icon of their entry in the bottom bar.
 */
data class PartyActivityBean(
    val icon: String?,
    val list: List<PartyActivityItemBean>?
)
