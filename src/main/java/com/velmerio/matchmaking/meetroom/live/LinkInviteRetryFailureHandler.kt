/*
 * Failure callback for retried link invites that behaves like the first-attempt failure handler.
 * It logs the failure under the activity tag and shows a short toast.
 */
package com.velmerio.matchmaking.meetroom.live

import com.velmerio.matchmaking.R
import com.dalrivex.env.AppEnv
import com.dalrivex.kotlin.Failure
import com.dalrivex.utils.LivingLog
import com.dalrivex.utils.StringUtils
import com.dalrivex.utils.ToastUtils

object LinkInviteRetryFailureHandler : (Failure) -> Unit {

    private fun showLinkInviteRetryFailure(failure: Failure) {
        // Coded failures log their code and message and show that message. Every other failure
        // logs its string form and shows the generic network-error text.
        if (failure is Failure.FailureCodeMsg) {
            LivingLog.logInfo(
                TAG,
                "---subscribeLinkInvite--- errcode:${failure.code},errmsg:${failure.message}"
            )
            ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
        } else {
            LivingLog.logInfo(TAG, "---subscribeLinkInvite--- errmsg:$failure")
            ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString2(R.string.network_error))
        }
    }

    override fun invoke(p1: Failure) {
        showLinkInviteRetryFailure(p1)
    }

    private const val TAG = "MeetRoomLiveActivity"
}
