/*
 * Confirming the prompt applies for a link with a null argument and reports the apply with the
 * viewer's last identity. Cancelling does nothing.
 */
package com.velmerio.matchmaking.proom.watch

import com.velmerio.matchmaking.baseui.ConfirmDialogListener
import com.velmerio.matchmaking.watch.reportLigatureApply

/**
 * 表情弹窗中申请连麦确认框的监听
 */
class ProomWatchLinkDialogListener(private val fragment: ProomWatchFragment) :
    ConfirmDialogListener {
    override fun onSureClicked() {
        fragment.linkWatchManager?.onApplyLink(null)
        reportLigatureApply(
            "biaoqing_tanchuang_shenqing",
            fragment.viewModel?.getLastIdentity()
        )
    }

    override fun onCancelClicked() = Unit

}
