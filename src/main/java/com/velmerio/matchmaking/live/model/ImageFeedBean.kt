/*
 * Feed item wrapping one image post, with its type fixed to 128 on construction.
 */
package com.velmerio.matchmaking.live.model

class ImageFeedBean(val image_post: FeedImageInfoBean) : FeedBean() {
    init {
        type = FeedType.FEED_TYPE_IMAGE.value
    }
}
