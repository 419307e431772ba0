/*
 * A FeedBean whose type is fixed to FEED_TYPE_SUIT_EMPTY's value as soon as it is constructed.
 */
package com.velmerio.matchmaking.home.model

import com.velmerio.matchmaking.live.model.FeedBean
import com.velmerio.matchmaking.live.model.FeedType

class SuitEmptyFeedBean: FeedBean() {

    init {
        type = FeedType.FEED_TYPE_SUIT_EMPTY.value
    }
}
