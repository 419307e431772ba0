/*
 * Emotion dialog listener that ignores closing and always reports sending as allowed.
 */
package com.velmerio.matchmaking.meetroom.live

import com.velmerio.matchmaking.emotion.EmotionDialogListener

class EmotionDialogCallback : EmotionDialogListener {
    override fun onClosed() {
    }

    override fun canSend(): Boolean {
        return true
    }
}
