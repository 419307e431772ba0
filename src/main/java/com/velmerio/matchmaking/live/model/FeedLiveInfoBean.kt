package com.velmerio.matchmaking.live.model

import com.velmerio.matchmaking.user.model.MatchmakerInfoBean
import com.velmerio.matchmaking.user.model.UserItemBean

//直播中
data class FeedLiveInfoBean(
    val live_id: String,
    val live_type: Int?,
    /** 主题封面角标, 例如：直播中的角标 */
    val corner_icon: String?,
    /**	直播间封面url*/
    val cover: String?,
    /**	主题名称*/
    val title: String?,
    /**	开始时间*/
    val start_at: Long?,
    /**	封面主播的用户信息*/
    val cover_user: UserItemBean?,
    /**	主播信息*/
    val anchor_info: MatchmakerInfoBean?,
    /**	本场直播当前用户是否已订阅*/
    val joined: Boolean?,
    /**	直播状态*/
    val status: Int?
)
