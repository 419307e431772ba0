/*
 * Callbacks HoldOnManager uses to poll for a face and to report a timeout or a mute confirmation.
 */
package com.velmerio.matchmaking.live

interface HoldOnListener {
    fun onHoldOnFinish()
    fun onMuteConfirm()
    fun hasFace(): Boolean
}
