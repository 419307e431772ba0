/*
 * Carries one live room entry with its audience count and linked guests.
 */
package com.velmerio.matchmaking.live.model

import com.velmerio.matchmaking.user.model.MatchmakerInfoBean

/**
 * Only live_id is non-null; every other field may be absent.
 */
data class FeedMultiLiveInfoBean(

    val live_id: String,
    val live_type: Int?,
    /**	开始时间*/
    val start_at: Long?,
    /**	本场直播当前用户是否已订阅*/
    val joined: Boolean?,
    /**	直播状态*/
    val status: Int?,
    /**	直播间人数*/
    val audience_num: Long?,
    val anchor_info: MatchmakerInfoBean?,
    /**	主播连麦信息*/
    val link_guests: List<String>?
)
