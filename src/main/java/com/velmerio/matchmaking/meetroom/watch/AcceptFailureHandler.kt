/*
 * Handles a failed accept of a link invite: it logs the failure, shows a toast, then puts the
 * manager's link status back to IDLE and refreshes the link button. A failure that carries a code
 * and a message shows the server's message to the user. Any other failure is logged by its string
 * form and shows a generic network-error string instead.
 */
package com.velmerio.matchmaking.meetroom.watch

import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.watch.LinkWatchStatus
import com.dalrivex.env.AppEnv
import com.dalrivex.kotlin.Failure
import com.dalrivex.utils.LivingLog
import com.dalrivex.utils.StringUtils
import com.dalrivex.utils.ToastUtils

internal class AcceptFailureHandler(
    private val manger: MeetRoomLinkWatchManger
) : (Failure) -> Unit {
    override fun invoke(failure: Failure) {
        if (failure is Failure.FailureCodeMsg) {
            LivingLog.logInfo(
                "LinkWatchManager",
                "---observableLinkAccept--- errcode:" + failure.code + ",errmsg:" + failure.message
            )
            ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
        } else {
            LivingLog.logInfo("LinkWatchManager", "---observableLinkAccept--- errmsg:$failure")
            ToastUtils.showShortToast(
                AppEnv.getContext(),
                StringUtils.getString2(R.string.str_network_error)
            )
        }
        manger.setLinkStatus(LinkWatchStatus.IDLE)
        manger.updateLinkButton()
    }
}
