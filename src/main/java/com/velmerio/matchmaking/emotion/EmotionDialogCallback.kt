/*
 * The default bodies let implementers override only the remaining listener methods.
 */
package com.velmerio.matchmaking.emotion

/**
 * EmotionDialogListener for hosts with nothing to check: every emotion may be sent and closing
 * needs no action.
 */
interface EmotionDialogCallback : EmotionDialogListener {

    override fun onClosed() {}

    override fun canSend(): Boolean = true
}
