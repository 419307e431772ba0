/*
 * Feed entry wrapping multi-live info; its type is set to FEED_TYPE_MULTI_LIVE when it is
 * constructed.
 */
package com.velmerio.matchmaking.live.model

class MultiLiveFeedBean(val multi: FeedMultiLiveInfoBean) : FeedBean() {
    init {
        type = FeedType.FEED_TYPE_MULTI_LIVE.value
    }
}
