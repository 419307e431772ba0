/*
 * Turns a title string into a feed entry of the title type; the title stays editable.
 */
package com.velmerio.matchmaking.live.model

class TitleFeedBean(title: String) : FeedBean() {
	var title: String = title

	init {
		type = FeedType.FEED_TYPE_TITLE.value
	}
}
