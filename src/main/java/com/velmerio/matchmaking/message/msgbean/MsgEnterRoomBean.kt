/*
 * Holds the nullable fields of a room-entry custom message on top of BaseCustomMsgBean; welcomed
 * is the only mutable field.
 */
package com.velmerio.matchmaking.message.msgbean

import com.velmerio.matchmaking.gift.model.GiftBean
import com.velmerio.matchmaking.notice.TextElementBean

data class MsgEnterRoomBean(
    val live_id: String?,
    val text: String?,
    val sender: UserOperatorPrivilegeBean?,
    val enter_float: EnterEffectFloatBean?,
    val enter_effect: GiftBean?,
    val bg_type: Int?,
    val text_element: List<TextElementBean>?,

    val tip_type: Int?,
    val matchmaker_tip: List<TextElementBean>?,
    var welcomed: Boolean=false,
) : BaseCustomMsgBean()
