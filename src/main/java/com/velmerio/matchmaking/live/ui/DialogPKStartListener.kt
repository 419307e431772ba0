/*
 * Callback fired when the PK start prompt confirms, by tap or by countdown.
 */
package com.velmerio.matchmaking.live.ui

interface DialogPKStartListener {
    fun onConfirm()
}
