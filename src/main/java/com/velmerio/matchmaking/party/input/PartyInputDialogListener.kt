/*
 * Callback contract for a party input dialog: dismissal, height changes, public or private sends,
 * URL taps and chosen emotions.
 */
package com.velmerio.matchmaking.party.input

import com.velmerio.matchmaking.emotion.model.EmotionItemBean

interface PartyInputDialogListener {

    fun onDismiss()
    fun onInputHeightChange(height: Int)
    /**
     * @param uid 对方uid
     */
    fun onPrivateMessageSend(msg: String, uid: String, nickname: String)
    fun onMessageSend(msg: String)
    fun onUrlClick(url: String)
    fun onEmotionSelected(emotion: EmotionItemBean)
}
