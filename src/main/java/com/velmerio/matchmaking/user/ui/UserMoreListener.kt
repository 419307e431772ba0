/*
 * Callbacks from UserMoreDialog; the Boolean arguments give the state from before the tap.
 */
package com.velmerio.matchmaking.user.ui

interface UserMoreListener {

    fun onFollow(isFollow: Boolean)

    fun onReport()

    fun onBlock(isBlock: Boolean)

}
