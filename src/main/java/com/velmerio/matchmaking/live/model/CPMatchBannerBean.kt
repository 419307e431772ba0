package com.velmerio.matchmaking.live.model

/**
 * A feed entry for the CP match banner, with flags for existing CP and group.
 */
class CPMatchBannerBean(val hasCp: Boolean, val hasGroup: Boolean) :
    FeedBean() {
    init {
        type = FeedType.FEED_TYPE_CP_MATCH_BANNER.value
    }

}
