/*
 * Callback contract for host-side meet room actions, some of which carry the affected user's
 * UserInfoBean.
 */
package com.velmerio.matchmaking.meetroom.live.ui

import com.velmerio.matchmaking.user.model.UserInfoBean

interface MeetLiveHostListener {
    fun onUserInvited(userItem: UserInfoBean)
    fun onUserMuted(userItem: UserInfoBean)
    fun onAllMuted()
    fun onUserKicked(userItem: UserInfoBean)
    fun onRoomClosed()
}
