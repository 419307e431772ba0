/*
 * Mini banner feed entry; isValid needs at least two banner items, and a null list counts as zero.
 */
package com.velmerio.matchmaking.live.model

class MiniBannerFeedBean(val banner: FeedBannerInfoBean) : FeedBean() {
    init {
        type = FeedType.FEED_TYPE_MINI_BANNER.value
    }

    fun isValid(): Boolean {
        return (banner.list?.size ?: 0) > 1
    }
}
