/*
 * Event posted on the event bus by EmotionEffectView, carrying the sender, the message text and
 * the live id.
 */
package com.velmerio.matchmaking.emotion.ui

import com.velmerio.matchmaking.message.msgbean.UserOperatorPrivilegeBean

data class EmotionChatBean(
    val operator: UserOperatorPrivilegeBean,
    val text: String,
    val liveId: String?
)
