/*
 * Lets the emotion dialog always send, and ignores its close event.
 */
package com.velmerio.matchmaking.proom.live

import com.velmerio.matchmaking.emotion.EmotionDialogListener

class ProomLiveEmotionDialogListener : EmotionDialogListener {
    override fun canSend(): Boolean {
        return true
    }

    override fun onClosed() {
    }
}
