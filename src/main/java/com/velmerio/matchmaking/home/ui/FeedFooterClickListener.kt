/*
 * Callbacks a feed item footer uses to report like, comment and share taps.
 */
package com.velmerio.matchmaking.home.ui

interface FeedFooterClickListener {

    fun onLikeClick()

    fun onCommentClick()

    fun onShareClick()

}
