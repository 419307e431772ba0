/*
 * Answers the alert dialog's confirm click with no action at all.
 */
package com.velmerio.matchmaking.proom.live

import com.velmerio.matchmaking.baseui.AlertDialogListener

class ProomLiveBalanceDialogListener : AlertDialogListener {
    override fun onSureClicked() {
    }
}
