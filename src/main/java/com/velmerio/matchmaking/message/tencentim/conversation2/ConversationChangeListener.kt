/*
 * Callback that receives the updated list of conversation entries after a change.
 */
package com.velmerio.matchmaking.message.tencentim.conversation2

interface ConversationChangeListener {
    fun onConversationsChanged(infos: List<WDConversationInfo>)
}
