/*
 * Wraps a video as a feed item, tagging it with FEED_TYPE_VIDEO's value at construction.
 */
package com.velmerio.matchmaking.live.model

class VideoFeedBean(val video: FeedVideoInfoBean): FeedBean() {
    init {
        this.type = FeedType.FEED_TYPE_VIDEO.value
    }
}
