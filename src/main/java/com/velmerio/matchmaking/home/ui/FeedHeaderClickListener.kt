/*
 * Callbacks for taps on a feed item header's follow button and avatar.
 */
package com.velmerio.matchmaking.home.ui

interface FeedHeaderClickListener {

    fun onFollowClick()

    fun onAvatarClick()

}
