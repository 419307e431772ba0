/*
 * Declares the callbacks a face panel uses to report send, emoji, delete, sticker-item and emotion
 * taps back to the input it serves.
 */
package com.velmerio.matchmaking.party.input

import com.velmerio.matchmaking.emotion.model.EmotionItemBean
import com.velmerio.matchmaking.message.tencentim.face.Emoji
import com.velmerio.matchmaking.party.model.BiaoqingItemBean

interface FaceInputListener {

    fun onSendClick()

    fun onEmojiSelected(emoji: Emoji)

    fun onDeleteClick()

    fun onFaceItemClick(faceItem: BiaoqingItemBean)

    fun onEmotionClick(emotion: EmotionItemBean)
}
