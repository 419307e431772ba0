/*
 * Callback that hands a tapped recommended user feed, which may be null, to its host.
 */
package com.velmerio.matchmaking.home.ui

import com.velmerio.matchmaking.live.model.UserFeedBean

interface RecommendClickListener {
    fun onFeedClick(feedBean: UserFeedBean?)
}
