/*
 * Handles a failed stop of a live session: it logs and toasts the failure, yet still opens the
 * finish screen and closes the live activity.
 */
package com.velmerio.matchmaking.live

import com.dalrivex.env.AppEnv
import com.dalrivex.kotlin.Failure
import com.dalrivex.utils.LivingLog
import com.dalrivex.utils.ToastUtils

/**
 * Handler for stop live failure
 */
internal class StopLiveFailureHandler(private val activity: LiveActivity) : (Failure) -> Unit {
    override fun invoke(throwable: Failure) {
        if (throwable is Failure.FailureCodeMsg) {
            LivingLog.logInfo(
                "live-prepare",
                "---subscribeStopLive--- errcode:${throwable.code},errmsg:${throwable.message}"
            )
            ToastUtils.showShortToast(AppEnv.getContext(), throwable.message)
        } else {
            LivingLog.logInfo("live-prepare", "---subscribeStopLive--- errmsg:$throwable")
            ToastUtils.showShortToast(AppEnv.getContext(), "关播失败")
        }
        // These are read before finish() so that the finish screen gets the current live id and
        // type.
        val liveState = activity.viewModel.liveId
        val liveType = activity.viewModel.liveType.value
        // Null is passed for the achievement data, because a failed stop returns no result.
        LiveFinishActivity.start(activity, null, liveState, liveType, activity.viewModel.closeText)
        activity.finish()
    }
}
