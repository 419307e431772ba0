/*
 * Callback for a tapped feedback cell, giving its bound position and item.
 */
package com.velmerio.matchmaking.watch.ui

interface LiveFeedbackClickListener {
    fun onFeedbackItemClick(position: Int, item: FeedbackItem)
}
