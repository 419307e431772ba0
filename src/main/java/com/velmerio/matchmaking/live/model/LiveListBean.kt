/*
 * Carries a nullable list of live ids and a nullable next value.
 */
package com.velmerio.matchmaking.live.model

data class LiveListBean(
    val live_ids: List<String>?,
    val next: String?
)
