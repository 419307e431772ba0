package com.velmerio.matchmaking.dynamic.model

import com.velmerio.matchmaking.live.model.FeedBean
import com.velmerio.matchmaking.live.model.FeedType

/**
 * Feed item whose type is fixed to the empty-comment kind on creation.
 */
class CommentEmptyFeedBean : FeedBean() {
    init {
        type = FeedType.FEED_TYPE_COMMENT_EMPTY.value
    }
}
