/*
 * Wraps party info as a feed entry tagged with the party type.
 */
package com.velmerio.matchmaking.live.model

class PartyFeedBean(val chat: FeedPartyInfoBean) : FeedBean() {

	init {
		type = FeedType.FEED_TYPE_PARTY.value
	}
}
