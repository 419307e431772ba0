/*
 * Feed item carrying live info, tagged with the live feed type on construction.
 */
package com.velmerio.matchmaking.live.model

class LiveFeedBean(val miai: FeedLiveInfoBean) : FeedBean() {
    init {
        type = FeedType.FEED_TYPE_LIVE.value
    }
}
