/*
 * Single no-argument callback signalling that a dialog was dismissed.
 */
package com.velmerio.matchmaking.party.ui

interface DialogDismissListener {
    fun onDismiss()
}
