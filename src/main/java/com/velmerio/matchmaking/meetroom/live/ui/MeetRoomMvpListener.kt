/*
 * Callback that hands a selected user's info to its implementer.
 */
package com.velmerio.matchmaking.meetroom.live.ui

import com.velmerio.matchmaking.user.model.UserInfoBean

interface MeetRoomMvpListener {
    fun onUserSelected(userInfo: UserInfoBean)
}
