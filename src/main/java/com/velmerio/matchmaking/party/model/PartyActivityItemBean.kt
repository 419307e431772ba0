package com.velmerio.matchmaking.party.model

/**
 * One activity (玩法) of a room: its name, icon and the link it opens.
 */
data class PartyActivityItemBean(
    val name: String?,
    val icon: String?,
    val uri: String?
)
