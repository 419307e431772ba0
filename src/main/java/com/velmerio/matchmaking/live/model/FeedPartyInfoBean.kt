/*
 * Holds one party entry of a feed. Only group_id is required, and every other field, such as start
 * time, names, images, host info and member avatars, may be null.
 */
package com.velmerio.matchmaking.live.model

import com.velmerio.matchmaking.user.model.MatchmakerInfoBean

data class FeedPartyInfoBean(
    val group_id: String,
    val start_at: Long?,
    val group_name: String?,
    val icon: String?,
    val guests_number: Long?,
    val cover: String?,
    val group_public: String?,
    val master_info: MatchmakerInfoBean?,
    val member_avatar: List<String>?,
    val red_packet: Boolean?,
)
