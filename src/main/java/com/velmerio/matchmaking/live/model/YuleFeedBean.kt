/*
 * Wraps a dating entry as a feed item, tagging it with FEED_TYPE_YULE's value at construction.
 */
package com.velmerio.matchmaking.live.model

class YuleFeedBean(val dating: FeedYuleLiveInfoBean): FeedBean() {
    init {
        this.type = FeedType.FEED_TYPE_YULE.value
    }
}
