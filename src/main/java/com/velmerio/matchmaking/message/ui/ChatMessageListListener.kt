package com.velmerio.matchmaking.message.ui

import com.velmerio.matchmaking.message2.model.MessageInfo

/**
 * What the message list hands back to the chat screen: voice playback starting and ending, a tap
 * on the peer's live room, and a tap on a message's status (resend).
 */
interface ChatMessageListListener {
    fun onAudioPlayStateChanged(playing: Boolean)

    fun onLiveClick(liveId: String?, liveType: Int?)

    fun onMessageAction(info: MessageInfo)
}
