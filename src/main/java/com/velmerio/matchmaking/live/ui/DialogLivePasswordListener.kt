/*
 * Reports the password dialog's outcome: cancelled, or a code of at least four characters.
 */
package com.velmerio.matchmaking.live.ui

interface DialogLivePasswordListener {
    fun onCancel()
    fun onPasswordEntered(password: String)
}
