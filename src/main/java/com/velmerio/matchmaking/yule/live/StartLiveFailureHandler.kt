/*
 * Handles a failed live start by logging under the live-prepare tag, toasting a message, and
 * finishing the activity on both branches.
 */
package com.velmerio.matchmaking.yule.live

import com.dalrivex.env.AppEnv
import com.dalrivex.kotlin.Failure
import com.dalrivex.utils.LivingLog
import com.dalrivex.utils.ToastUtils

class StartLiveFailureHandler(private val activity: YuleLiveActivity) {
    fun handleStartLiveFailure(failure: Failure) {
        if (failure is Failure.FailureCodeMsg) {
            LivingLog.logInfo(
                "live-prepare",
                "---subscribeStartLive--- errcode:" + failure.code + ",errmsg:" + failure.message
            )
            ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
        } else {
            LivingLog.logInfo("live-prepare", "---subscribeStartLive--- errmsg:$failure")
            // A failure without a code and message gets a fixed fallback toast instead of a server
            // message.
            ToastUtils.showShortToast(AppEnv.getContext(), "开播失败")
        }
        // Reached after either branch, so any start failure closes the screen.
        activity.finish()
    }
}
