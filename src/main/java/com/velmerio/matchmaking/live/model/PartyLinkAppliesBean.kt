/*
 * Carries the pending link applications for one party group.
 */
package com.velmerio.matchmaking.live.model

data class PartyLinkAppliesBean(
    val group_id: String?,
    val list: List<LinkAppliesItemBean>?
)
