/*
 * The callbacks a feed list uses to report item taps, likes, reports, deletes and poster taps to
 * its host.
 */
package com.velmerio.matchmaking.home.ui

import com.velmerio.matchmaking.live.model.FeedBean
import com.velmerio.matchmaking.live.model.FeedPosterBean

interface FeedItemListener {

    fun onFeedItemClick(feedBean: FeedBean, isMine: Boolean)
    fun onFeedLike(feedId: String)
    fun onFeedReport(feedId: String)
    fun onFeedDelete(feedId: String)
    fun onPosterClick(posterBean: FeedPosterBean)
}
