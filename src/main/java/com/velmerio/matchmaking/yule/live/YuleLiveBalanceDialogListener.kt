/*
 * Dialog listener whose confirm click does nothing and keeps no state.
 */
package com.velmerio.matchmaking.yule.live

import com.velmerio.matchmaking.baseui.AlertDialogListener

class YuleLiveBalanceDialogListener : AlertDialogListener {
    override fun onSureClicked() {
    }
}
