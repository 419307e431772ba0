/*
 * Single callback that is invoked when an operation succeeds.
 */
package com.velmerio.matchmaking.meetroom.live.ui

interface MeetSuccessResultListener {
    /**
     * 成功
     */
    fun onSuccess()
}
