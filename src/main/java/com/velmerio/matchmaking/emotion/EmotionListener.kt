/*
 * Receives the emotion a user tapped in a page list.
 */
package com.velmerio.matchmaking.emotion

import com.velmerio.matchmaking.emotion.model.EmotionItemBean

interface EmotionListener {
    fun onEmotionSelected(emotion: EmotionItemBean)
}
