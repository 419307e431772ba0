/*
 * One link application with seat, ticket and guest info; only status is mutable.
 */
package com.velmerio.matchmaking.live.model

import com.velmerio.matchmaking.user.model.MatchmakerInfoBean

data class LinkAppliesItemBean(
    val live_id: String?,
    val seat_id: Int,
    val ticket_id: String?,
    val guest_info: MatchmakerInfoBean?,
    var status: Int
)
