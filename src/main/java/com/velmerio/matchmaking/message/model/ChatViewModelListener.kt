/*
 * Callbacks through which ChatViewModel reports sends, send failures and recording start to its
 * screen.
 */
package com.velmerio.matchmaking.message.model

import com.velmerio.matchmaking.message2.model.MessageInfo

interface ChatViewModelListener {
    fun onMessageSent(next: MessageInfo)
    fun onAudioStateChanged()
    fun onMessageFailed(message: MessageInfo)
}
