/*
 * Callbacks for clicks on a conversation entry or a chat group entry.
 */
package com.velmerio.matchmaking.message.tencentim.conversation2

import com.velmerio.matchmaking.party.model.ChatGroupInfoBean

interface WDConversationAdapterListener {
    fun onConversationClick(info: WDConversationInfo)
    fun onGroupClick(info: ChatGroupInfoBean)
}
