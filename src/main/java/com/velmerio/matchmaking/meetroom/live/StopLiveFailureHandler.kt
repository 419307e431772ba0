/*
 * Failure callback for stopping a live broadcast that still ends the session on the client. It
 * logs and toasts the failure, then opens the finish screen with no achievement data and finishes
 * the activity.
 */
package com.velmerio.matchmaking.meetroom.live

import com.velmerio.matchmaking.live.LiveFinishActivity
import com.dalrivex.env.AppEnv
import com.dalrivex.kotlin.Failure
import com.dalrivex.utils.LivingLog
import com.dalrivex.utils.ToastUtils

class StopLiveFailureHandler(private val activity: MeetRoomLiveActivity) : (Failure) -> Unit {
    private fun onStopLiveFailure(failure: Failure) {
        // Coded failures show the server message; other failures show a fixed fallback text.
        if (failure is Failure.FailureCodeMsg) {
            LivingLog.logInfo(
                "live-prepare",
                "---subscribeStopLive--- errcode:${failure.code},errmsg:${failure.message}"
            )
            ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
        } else {
            LivingLog.logInfo("live-prepare", "---subscribeStopLive--- errmsg:$failure")
            ToastUtils.showShortToast(AppEnv.getContext(), "关播失败")
        }
        val viewModel = activity.viewModel
        val liveId = viewModel.liveId
        val liveType = viewModel.liveType.value
        // Passing null for the achievement argument is what separates this path from the
        // stop-success handler.
        LiveFinishActivity.start(
            activity, null, liveId, liveType, viewModel.closeMessage
        )
        activity.finish()
    }

    override fun invoke(p1: Failure) {
        onStopLiveFailure(p1)
    }
}
