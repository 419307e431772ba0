/*
 * Shows a toast for a failed live-info request and logs it at debug level. A coded failure shows
 * its own message; any other failure shows the generic request-failed string.
 */
package com.velmerio.matchmaking.meetroom.watch

import com.velmerio.matchmaking.R
import com.dalrivex.env.AppEnv
import com.dalrivex.kotlin.Failure
import com.dalrivex.utils.LivingLog
import com.dalrivex.utils.StringUtils
import com.dalrivex.utils.ToastUtils

internal object LiveInfoFailureHandler {
    fun showLiveInfoError(failure: Failure) {
        // Only FailureCodeMsg carries a code and message to show, so other Failure subtypes fall
        // back to the string resource.
        if (failure is Failure.FailureCodeMsg) {
            LivingLog.logDebug(
                "MeetRoomWatchFragment", "---subscribeGetLiveInfo--- errcode:${failure.code},errmsg:${failure.message}"
            )
            ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
        } else {
            LivingLog.logDebug(
                "MeetRoomWatchFragment", "---subscribeGetLiveInfo--- errmsg:${failure}"
            )
            ToastUtils.showShortToast(
                AppEnv.getContext(), StringUtils.getString2(R.string.request_failed_retry)
            )
        }
    }
}
