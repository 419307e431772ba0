/*
 * Handles the link-request confirm dialog. Confirming applies for a link through the link watch
 * manager and reports the apply with the view model's pending identity; cancelling does nothing.
 */
package com.velmerio.matchmaking.meetroom.watch

import com.velmerio.matchmaking.baseui.ConfirmDialogListener
import com.velmerio.matchmaking.watch.reportLigatureApply

class LinkDialogListener(private val fragment: MeetRoomWatchFragment) : ConfirmDialogListener {
    override fun onSureClicked() {
        MeetRoomWatchFragment.getLinkWatchManager(fragment)?.applyForLink(null)
        val model = MeetRoomWatchFragment.getViewModel(fragment)
        reportLigatureApply("biaoqing_tanchuang_shenqing", model?.pendingIdentity)
    }

    override fun onCancelClicked() {}
}
