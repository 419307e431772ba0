/*
 * Failure callback for link-invite requests that logs the failure under the activity tag and shows
 * a short toast. Invoking the object simply forwards to the private display method.
 */
package com.velmerio.matchmaking.meetroom.live

import com.velmerio.matchmaking.R
import com.dalrivex.env.AppEnv
import com.dalrivex.kotlin.Failure
import com.dalrivex.utils.LivingLog
import com.dalrivex.utils.StringUtils
import com.dalrivex.utils.ToastUtils

object LinkInviteFailureHandler : (Failure) -> Unit {

    private fun showLinkInviteFailure(failure: Failure) {
        // Only coded failures carry a code and server message, so both are logged and the message
        // is shown directly. Any other failure is logged via its string form, and the toast falls
        // back to the localized network-error text.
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
        showLinkInviteFailure(p1)
    }

    private const val TAG = "MeetRoomLiveActivity"
}
