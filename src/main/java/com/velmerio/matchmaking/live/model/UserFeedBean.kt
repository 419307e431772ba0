/*
 * Wraps a user as a feed item, tagging it with FEED_TYPE_USER's value at construction.
 */
package com.velmerio.matchmaking.live.model

class UserFeedBean(val user: FeedUserInfoBean): FeedBean() {
    init {
        this.type = FeedType.FEED_TYPE_USER.value
    }
}
