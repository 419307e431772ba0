/*
 * Callback interface; FreeCardService calls it from a copy of its listener list.
 */
package com.velmerio.matchmaking.watch.model

/**
 * Told the viewer's count of free mic cards whenever [FreeCardService] fetches it.
 */
interface FreeCardListener {
    fun onFreeCardCountChanged(num: Int)
}
