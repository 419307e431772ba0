package com.velmerio.matchmaking.proom.watch

import com.velmerio.matchmaking.user.model.UserInfoBean

/**
 * What the seats of a multi-person room ([ProomLinkWatchManger]) ask of the screen that hosts
 * them.
 */
interface ProomLinkWatchListener {
    /** The viewer is entering the link room (the TRTC room of the seats). */
    fun onEnterLinkRoom()

    fun onLinkButtonClick()

    fun onMySeatClick()

    fun onPresentClick(userInfo: UserInfoBean)

    fun onStopLinkClick()

    /** A seat's ranking was tapped: show its contributions. */
    fun onContributionClick(userInfoBean: UserInfoBean)

    /** A seat's user was tapped: show the user's card. */
    fun onUserInfoClick(userInfoBean: UserInfoBean)
}
