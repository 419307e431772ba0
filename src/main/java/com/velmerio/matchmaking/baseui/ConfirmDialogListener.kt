/*
 * Callbacks that ConfirmDialog fires from its sure and cancel buttons before dismissing itself.
 */
package com.velmerio.matchmaking.baseui

interface ConfirmDialogListener {
    fun onSureClicked()
    fun onCancelClicked()
}
