/*
 * Callback that receives the text of a tapped quick-speak tag.
 */
package com.velmerio.matchmaking.input

interface QuickSpeakListener {
    fun onSpeak(msg: String)
}
