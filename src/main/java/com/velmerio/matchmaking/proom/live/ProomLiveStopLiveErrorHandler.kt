/*
 * Handles a failed stop-live request. The user is told, LiveFinishActivity is started with the
 * view model's live id, live type and close text, and the live activity is finished. As a result,
 * the finish screen appears even when stopping fails.
 */
package com.velmerio.matchmaking.proom.live

import com.velmerio.matchmaking.live.LiveFinishActivity
import com.dalrivex.env.AppEnv
import com.dalrivex.kotlin.Failure
import com.dalrivex.utils.LivingLog
import com.dalrivex.utils.ToastUtils

class ProomLiveStopLiveErrorHandler(
    private val activity: ProomLiveActivity
) : (Failure) -> Unit {
    override fun invoke(it: Failure) {
        showStopLiveError(it)
        // The finish screen reads the view model before finish() runs, while the activity's state
        // is still available.
        LiveFinishActivity.start(activity, null, live_id = activity.viewModel.liveId, live_type = activity.viewModel.liveTypeData.value,close_text = activity.viewModel.closeText)
        activity.finish()
    }

    private fun showStopLiveError(it: Failure) {
        // Coded failures toast the server's message. Others toast a fixed stop-failure text.
        if (it is Failure.FailureCodeMsg) {
            LivingLog.logInfo("live-prepare","---subscribeStopLive--- errcode:${it.code},errmsg:${it.message}")
            ToastUtils.showShortToast(AppEnv.getContext(), it.message)
        } else {
            LivingLog.logInfo("live-prepare","---subscribeStopLive--- errmsg:$it")
            ToastUtils.showShortToast(AppEnv.getContext(), "关播失败")
        }
    }
}
