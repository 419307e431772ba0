/*
 * Callback receiving the clicked view together with its chat message.
 */
package com.velmerio.matchmaking.party.ui

import android.view.View

interface ChatMsgListener {
    /**
     * 点击消息的回调
     */
    fun onChatItemClick(view: View, chatBean: ChatMsgBean)
}
