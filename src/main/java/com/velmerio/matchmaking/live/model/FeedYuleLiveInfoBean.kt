/*
 * Holds one live room shown in a feed: its id, type, start time, status, guest count, matchmaker
 * and location.
 */
package com.velmerio.matchmaking.live.model

import com.velmerio.matchmaking.user.model.MatchmakerInfoBean

data class FeedYuleLiveInfoBean(
    val live_id: String,
    val live_type: Int?,
    val start_at: Long?,
    val joined: Boolean?,
    val miai_status: Int?,
    val guests_number: Long?,
    val matchmaker_info: MatchmakerInfoBean?,
    val location: String?,
)
