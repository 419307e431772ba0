/*
 * Describes a party room entry message with its sender, entry visuals, texts and tip elements,
 * where every field may be null except welcomed.
 */
package com.velmerio.matchmaking.message.msgbean

import com.velmerio.matchmaking.gift.model.GiftBean
import com.velmerio.matchmaking.notice.TextElementBean

/**
 * welcomed is the only var and defaults to false, so it can change after construction while the
 * other fields stay fixed.
 */
data class MsgPartyEnterRoomBean(
    val group_id: String?,
    val text: String?,
    val sender: UserOperatorPrivilegeBean?,
    val enter_float: EnterEffectFloatBean?,
    val enter_effect: GiftBean?,
    val bg_type: Int?,
    val text_element: List<TextElementBean>?,
    val tip_type: Int?,
    val matchmaker_tip: List<TextElementBean>?,
    var welcomed: Boolean = false
) : BaseCustomMsgBean()
