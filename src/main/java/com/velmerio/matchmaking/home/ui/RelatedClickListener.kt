/*
 * Lets user feed rows report a watch tap to their owner.
 */
package com.velmerio.matchmaking.home.ui

import com.velmerio.matchmaking.live.model.UserFeedBean

interface RelatedClickListener {
    fun onWatchClick(feedBean: UserFeedBean)
}
