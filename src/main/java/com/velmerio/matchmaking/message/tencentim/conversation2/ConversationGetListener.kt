/*
 * Callback that receives a list of conversation entries once they are fetched.
 */
package com.velmerio.matchmaking.message.tencentim.conversation2

interface ConversationGetListener {
    fun onConversationsGet(infos: List<WDConversationInfo>)
}
