/*
 * Wraps a nullable list of topic elements for a feed.
 */
package com.velmerio.matchmaking.live.model

data class FeedTopicInfoBean(
    val elements: List<DynamicTopicElementBean>?
)
