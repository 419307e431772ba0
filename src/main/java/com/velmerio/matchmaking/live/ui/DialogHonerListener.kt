/*
 * Callback interface with a single onDismiss hook, for reporting that a dialog closed.
 */
package com.velmerio.matchmaking.live.ui

interface DialogHonerListener {

    fun onDismiss()

}
