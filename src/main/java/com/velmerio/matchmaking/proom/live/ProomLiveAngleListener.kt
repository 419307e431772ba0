/*
 * Callback the angle manager fires when its angle info view is clicked.
 */
package com.velmerio.matchmaking.proom.live

interface ProomLiveAngleListener {
    fun onAngleRequested()
}
