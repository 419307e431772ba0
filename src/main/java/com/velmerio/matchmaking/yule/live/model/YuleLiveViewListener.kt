/*
 * Callbacks that the live-room view layer sends to its host: panel dismissal, taps on a user, an
 * avatar or the anchor, and incoming custom messages.
 */
package com.velmerio.matchmaking.yule.live.model

import com.velmerio.matchmaking.message.ClickUserBean
import com.velmerio.matchmaking.message.msgbean.BaseCustomMsgBean
import com.velmerio.matchmaking.user.model.UserInfoBean

interface YuleLiveViewListener {
    fun onPanelDismissed()
    fun onUserInfoClicked(userInfoBean: UserInfoBean)
    fun onCustomMessageReceived(msg: BaseCustomMsgBean)
    fun onClickUserAvatar(uid: ClickUserBean)
    fun onAnchorClicked()
}
