/*
 * Declares what one meet room seat view offers: binding link data, showing itself, playing an
 * effect and showing an emotion.
 */
package com.velmerio.matchmaking.meetroom.live.ui

import com.velmerio.matchmaking.meetroom.live.model.MeetRoomLinkViewData
import com.velmerio.matchmaking.message.msgbean.MsgEmotionBean

interface MeetRoomCpBaseItemView {
    fun playEffect()

    fun showEmotion(emotionMsg: MsgEmotionBean)

    fun bindData(data: MeetRoomLinkViewData)

    fun show()
}
