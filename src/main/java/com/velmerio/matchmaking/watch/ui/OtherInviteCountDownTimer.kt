/*
 * Counts down a 15-second link invite, updating the snackbar's button with the seconds left. When
 * it expires it releases the activity's live timer, leaves the link room and reports the invite as
 * closed.
 */
package com.velmerio.matchmaking.watch.ui

import android.os.CountDownTimer
import com.velmerio.matchmaking.message.msgbean.MsgLinkInviteBean
import com.velmerio.matchmaking.snackbar.TSnackbarView
import com.velmerio.matchmaking.watch.reportCloseMaidanInvite
import com.velmerio.matchmaking.watch.WatchDetailActivity2

/**
 * Ticks once per second for 15000 ms in total.
 */
class OtherInviteCountDownTimer(
    private val activity: WatchDetailActivity2,
    private val fragment: WatchDetailItemFragment,
    private val bean: MsgLinkInviteBean,
    private val view: TSnackbarView
) : CountDownTimer(15 * 1000, 1000) {

    override fun onTick(millisUntilFinished: Long) {
        // Integer division truncates, so 14500 ms shows "去上麦 14s"; at 1000 ms or less the label
        // stops changing.
        if (millisUntilFinished > 1 * 1000) {
            view.setOkTitle("去上麦 " + (millisUntilFinished / 1000) + "s")
        }
    }

    override fun onFinish() {
        activity.liveTimer?.release()
        // The third argument is false on expiry; the live and ticket ids come from the invite
        // bean.
        fragment.detailViewModel?.leaveLinkRoom(
            bean.live_id,
            bean.ticket_id,
            false
        )
        reportCloseMaidanInvite(bean.live_type, bean.source, bean.author_info?.uid)
    }
}
