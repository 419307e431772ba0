/*
 * Callbacks for link-mic (连麦) events. onLinkConnected has an empty default body, so implementers
 * may skip it, but every other callback must be implemented.
 */
package com.velmerio.matchmaking.meetroom.watch

import com.velmerio.matchmaking.user.model.UserInfoBean

/**
 * 连麦监听
 */
interface MeetRoomLinkWatchListener {
    /**
     * The user can be null here, unlike in onLinkUserAdded.
     */
    fun onLinkUserUpdated(userInfoBean: UserInfoBean?)

    fun onLinkUserAdded(userInfoBean: UserInfoBean)

    /**
     * 自拍连麦RTC连接成功
     */
    fun onLinkConnected() {}

    fun onLinkClosed()

    /**
     * 连麦主动中断
     */
    fun onLinkLost()
}
