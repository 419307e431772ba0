package com.velmerio.matchmaking.live.model

/**
 * Wraps banner info as a feed entry tagged with the banner type.
 */
class BannerFeedBean(val banner: FeedBannerInfoBean) : FeedBean() {
    init {
        type = FeedType.FEED_TYPE_BANNER.value
    }
}
