package com.velmerio.matchmaking.message.tencentim.conversation2

/**
 * Click callback of a conversation row.
 */
interface WDConversationListener {
    fun onConversationClick(info: WDConversationInfo)
}
