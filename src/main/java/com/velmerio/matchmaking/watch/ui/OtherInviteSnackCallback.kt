/*
 * Keeps the activity's overlay and control visibility in step with an invite snackbar and reports
 * an invite closed without PK.
 */
package com.velmerio.matchmaking.watch.ui

import com.velmerio.matchmaking.message.msgbean.MsgLinkInviteBean
import com.velmerio.matchmaking.snackbar.TSnackbar
import com.velmerio.matchmaking.watch.reportCloseMaidanInvite
import com.velmerio.matchmaking.watch.LinkSnackCallback
import com.velmerio.matchmaking.watch.WatchDetailActivity2

class OtherInviteSnackCallback(
    bean: MsgLinkInviteBean,
    private val activity: WatchDetailActivity2,
    private val fragment: WatchDetailItemFragment
) : LinkSnackCallback(bean) {

    /**
     * On dismissal the overlay is hidden, and a close report is sent only when a link bean is
     * still held and PK is not active.
     */
    override fun onDismiss(snackbar: TSnackbar, event: Int) {
        super.onDismiss(snackbar, event)
        activity.hideOverlay()
        activity.controlsVisible = false
        linkBean?.let { bean ->
            if (!fragment.pkActive) {
                reportCloseMaidanInvite(bean.live_type, bean.source, bean.author_info?.uid)
            }
        }
        // Cleared after reporting so a second dismissal cannot report again.
        linkBean = null
        // Reset on every dismissal, whether or not a report was sent.
        fragment.linkExpired = false
    }

    /**
     * The overlay is shown and controls marked visible as soon as the snackbar appears.
     */
    override fun onShow(snackbar: TSnackbar) {
        super.onShow(snackbar)
        activity.showOverlay()
        activity.controlsVisible = true
    }
}
