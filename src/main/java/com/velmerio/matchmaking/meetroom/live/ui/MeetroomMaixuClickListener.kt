/*
 * Callbacks for taps on an empty seat and on a seated user.
 */
package com.velmerio.matchmaking.meetroom.live.ui

import com.velmerio.matchmaking.user.model.UserItemBean

interface MeetroomMaixuClickListener {
    fun onSeatEmptyClick()
    fun onUserClick(userItem: UserItemBean)
}
