/*
 * Wraps topic info as a feed entry tagged with the topic type.
 */
package com.velmerio.matchmaking.live.model

class TopicFeedBean(val topic_info: FeedTopicInfoBean) : FeedBean() {


	init {
		type = FeedType.FEED_TYPE_TOPIC.value
	}
}
