/*
 * Callbacks that the yule room's seat views send to the screen hosting them. They ask whether the
 * viewer may apply to link, and report taps on seats, gifts, avatars and the viewer's own seat.
 */
package com.velmerio.matchmaking.yule.watch

import com.velmerio.matchmaking.user.model.UserInfoBean

/**
 * What the seats of a yule room ([YuleLinkWatchManger]) ask of the screen that hosts them.
 */
interface YuleLinkWatchListener {
    fun canApplyLink(): Boolean

    fun onApplyLinkClick()

    fun onDisconnectClick()

    fun onLinkStart()

    fun onLinkUserClick(userInfo: UserInfoBean)

    fun onMySeatClick()

    fun onSendGiftClick(userInfo: UserInfoBean)

    fun onUserAvatarClick(userInfo: UserInfoBean)
}
