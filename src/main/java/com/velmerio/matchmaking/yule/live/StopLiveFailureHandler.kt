/*
 * Handles a failed live stop by logging under the live-prepare tag and toasting a message, then,
 * as on success, opening LiveFinishActivity and finishing this activity.
 */
package com.velmerio.matchmaking.yule.live

import com.velmerio.matchmaking.live.LiveFinishActivity
import com.dalrivex.env.AppEnv
import com.dalrivex.kotlin.Failure
import com.dalrivex.utils.LivingLog
import com.dalrivex.utils.ToastUtils

class StopLiveFailureHandler(private val activity: YuleLiveActivity) {
    fun handleStopLiveFailure(failure: Failure) {
        if (failure is Failure.FailureCodeMsg) {
            LivingLog.logInfo(
                "live-prepare",
                "---subscribeStopLive--- errcode:" + failure.code + ",errmsg:" + failure.message
            )
            ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
        } else {
            LivingLog.logInfo("live-prepare", "---subscribeStopLive--- errmsg:$failure")
            ToastUtils.showShortToast(AppEnv.getContext(), "关播失败")
        }
        // Reads the id stored by the start-success handler.
        val live_id = activity.viewModel.liveId
        // Passes null for the achievement bean because the failed stop returned none; the success
        // handler passes its bean in this place.
        LiveFinishActivity.start(
            activity,
            null,
            live_id,
            activity.viewModel.liveType.value,
            activity.viewModel.forceCloseText
        )
        activity.finish()
    }
}
