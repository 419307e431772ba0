/*
 * Implemented by the host screen; LiveViewModel passes user taps and mini-card requests through
 * it.
 */
package com.velmerio.matchmaking.live

import com.velmerio.matchmaking.message.ClickUserBean
import com.velmerio.matchmaking.user.model.UserInfoBean

/**
 * What the views of a blind-date host room ([LiveViewManager]) ask of the screen: a user's name
 * or avatar was tapped.
 */
interface LiveViewListener {
    fun onUserClick(uid: ClickUserBean)

    fun onUserInfo(userInfoBean: UserInfoBean)
}
