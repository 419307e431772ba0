/*
 * Implements AlertDialogListener, and pressing the sure button triggers no action.
 */
package com.velmerio.matchmaking.live

import com.velmerio.matchmaking.baseui.AlertDialogListener

internal class BalanceNotEnoughDialogListener : AlertDialogListener {
    override fun onSureClicked() {
    }
}
