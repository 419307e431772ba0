/*
 * Alert listener for the scan result dialog whose confirm button triggers nothing further.
 */
package com.velmerio.matchmaking.party.ui

import com.velmerio.matchmaking.baseui.AlertDialogListener

class ScanResultDialogListener : AlertDialogListener {
    override fun onSureClicked() {}
}
