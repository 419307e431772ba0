/*
 * Callback the gift mission view model queries to word its post-gift toast.
 */
package com.velmerio.matchmaking.mission

interface LiveGiftMissionListener {
    fun isInteracting(): Boolean
}
