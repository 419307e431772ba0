/*
 * Alert dialog listener whose sure-button click is handled as a no-op.
 */
package com.velmerio.matchmaking.meetroom.live

import com.velmerio.matchmaking.baseui.AlertDialogListener

class BalanceNotEnoughDialogListener : AlertDialogListener {
    override fun onSureClicked() {
    }
}
