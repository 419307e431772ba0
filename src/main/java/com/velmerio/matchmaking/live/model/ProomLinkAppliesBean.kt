/*
 * Carries pending link applications keyed by a live room id instead of a group.
 */
package com.velmerio.matchmaking.live.model

data class ProomLinkAppliesBean(
    val live_id: String?,
    val list: List<LinkAppliesItemBean>?
)
