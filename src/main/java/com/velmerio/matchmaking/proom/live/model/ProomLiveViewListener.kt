/*
 * Declares callbacks for user and user-id clicks, received custom messages, gift panel clicks, and
 * closing or finishing the room.
 */
package com.velmerio.matchmaking.proom.live.model

import com.velmerio.matchmaking.message.ClickUserBean
import com.velmerio.matchmaking.message.msgbean.BaseCustomMsgBean
import com.velmerio.matchmaking.user.model.UserInfoBean

interface ProomLiveViewListener {

    fun onUserClick(userInfoBean: UserInfoBean)

    fun onUserIdClick(uid: ClickUserBean)

    fun onMessageReceived(msg: BaseCustomMsgBean)

    fun onGiftPanelClick()

    fun onRoomClose()

    fun onRoomFinish()

}
