/*
 * Process-wide singleton. Screens register listeners, and each requestFreeCard call fires one
 * request whose successful answer goes to every listener registered at that moment.
 */
package com.velmerio.matchmaking.watch.model

import com.velmerio.matchmaking.watch.request.FreeCardRequest
import com.zenredex.lib.net.HttpEngineFactory
import java.util.LinkedList

/**
 * Fetches how many free mic cards the viewer holds and tells every registered listener.
 */
object FreeCardService {
    private val listeners = LinkedList<FreeCardListener>()

    fun addListener(listener: FreeCardListener) {
        // Adding the same listener twice is ignored, so each listener is told once per fetch.
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun removeListener(listener: FreeCardListener) {
        listeners.remove(listener)
    }

    /** A failed request tells nobody, so listeners keep their last count. */
    fun requestFreeCard() {
        HttpEngineFactory.create().apply {
            setRequest(FreeCardRequest())
            setCallback { _, response ->
                if (response.code == 200) {
                    // Data that is not an Int reads as zero cards.
                    val num = response.data as? Int ?: 0
                    // Iterates over a copy, so a listener that removes itself inside the callback
                    // does not break the loop.
                    ArrayList(listeners).forEach { it.onFreeCardCountChanged(num) }
                }
            }
            execute()
        }
    }
}
