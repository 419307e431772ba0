/*
 * Failure callback for starting a live broadcast. It logs under the live-prepare tag, shows a
 * toast and then finishes the activity.
 */
package com.velmerio.matchmaking.meetroom.live

import com.dalrivex.env.AppEnv
import com.dalrivex.kotlin.Failure
import com.dalrivex.utils.LivingLog
import com.dalrivex.utils.ToastUtils

class StartLiveFailureHandler(private val activity: MeetRoomLiveActivity) : (Failure) -> Unit {
    private fun showStartLiveFailure(failure: Failure) {
        // Coded failures show the server-supplied message. Other failures show a fixed fallback
        // text instead.
        if (failure is Failure.FailureCodeMsg) {
            LivingLog.logInfo(
                "live-prepare",
                "---subscribeStartLive--- errcode:${failure.code},errmsg:${failure.message}"
            )
            ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
        } else {
            LivingLog.logInfo("live-prepare", "---subscribeStartLive--- errmsg:$failure")
            ToastUtils.showShortToast(AppEnv.getContext(), "开播失败")
        }
        // Runs after either branch, so every start failure closes this screen.
        activity.finish()
    }

    override fun invoke(p1: Failure) {
        showStartLiveFailure(p1)
    }
}
