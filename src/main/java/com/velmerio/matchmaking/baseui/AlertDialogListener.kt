/*
 * Callback that CustomAlertDialog invokes when its sure button is tapped.
 */
package com.velmerio.matchmaking.baseui

interface AlertDialogListener {
    fun onSureClicked()
}
