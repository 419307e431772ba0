/*
 * A placeholder feed item that differs from FeedBean only by its type, which is set to
 * FEED_TYPE_RELATE_EMPTY.
 */
package com.velmerio.matchmaking.home.model

import com.velmerio.matchmaking.live.model.FeedBean
import com.velmerio.matchmaking.live.model.FeedType

class RelateEmptyFeedBean : FeedBean() {
    init {
        type = FeedType.FEED_TYPE_RELATE_EMPTY.value
    }
}
