/*
 * Holds one video post in a feed: the video element, caption, place, topic, poster, and like and
 * comment counts.
 */
package com.velmerio.matchmaking.live.model

import com.velmerio.matchmaking.setting.model.VideoElementBean

data class FeedVideoInfoBean(
    val item: VideoElementBean,
    var comments: Long?,
    var likes: Long?,
    val location: String?,
    val content: String?,
    val timestamp: Long?,
    var poster: FeedPosterBean?,
    var liked: Boolean?, // 当前登录用户是否给赞
    val topic: String?,
)
