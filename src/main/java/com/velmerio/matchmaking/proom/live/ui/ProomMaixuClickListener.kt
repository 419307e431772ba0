/*
 * Callbacks for the user strip: one for the more label and one for a tapped user row.
 */
package com.velmerio.matchmaking.proom.live.ui

import com.velmerio.matchmaking.user.model.UserItemBean

interface ProomMaixuClickListener {
    fun onMoreClick()
    fun onUserClick(userItem: UserItemBean)
}
