/*
 * Data bean extending BaseCustomMsgBean that pairs a required text with nullable live_id, sender,
 * receiver and text_element values.
 */
package com.velmerio.matchmaking.message.msgbean

import com.velmerio.matchmaking.notice.TextElementBean
import com.velmerio.matchmaking.user.model.UserInfoBean

/**
 * Generated equality treats a null text_element and an empty list as different values.
 */
data class MsgLinkSuccessBean(
    val text: String,
    val live_id: String?,
    val sender: UserOperatorPrivilegeBean?,
    val receiver: UserInfoBean?,
    val text_element: List<TextElementBean>?
) : BaseCustomMsgBean()
