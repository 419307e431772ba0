/*
 * Callback that receives the raw IM messages IMManager forwards as chat messages.
 */
package com.velmerio.matchmaking.message.im

import com.tencent.imsdk.v2.V2TIMMessage

interface ChatMessageListener {
    fun onChatMessage(msg: V2TIMMessage)
}
