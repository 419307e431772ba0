/*
 * Callbacks from the input dialog for sent text, height changes and dismissal.
 */
package com.velmerio.matchmaking.input

interface InputDialogListener {
    fun onMessageSend(msg: String)
    fun onInputHeightChanged(height: Int)
    fun onDismiss()
}
