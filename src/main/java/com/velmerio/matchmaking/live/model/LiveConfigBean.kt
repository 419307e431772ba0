package com.velmerio.matchmaking.live.model

/**
 * @param has_recommend_user 直播是否可以推荐用户
 */
data class LiveConfigBean(
        val has_recommend_user: Boolean?
)
