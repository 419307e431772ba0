/*
 * Pairs a batch of Tencent IM conversations with an isNew flag.
 */
package com.velmerio.matchmaking.message.tencentim.conversation2

import com.tencent.imsdk.v2.V2TIMConversation

data class IMConversationBean(
    val isNew: Boolean,
    val conversations: List<V2TIMConversation>
)
