/*
 * Handles a failed start of a live session: it logs the failure, shows a toast, then closes the
 * activity.
 */
package com.velmerio.matchmaking.live

import com.dalrivex.env.AppEnv
import com.dalrivex.kotlin.Failure
import com.dalrivex.utils.LivingLog
import com.dalrivex.utils.ToastUtils

/**
 * Handler for start live failure
 */
internal class StartLiveFailureHandler(private val activity: LiveActivity) : (Failure) -> Unit {
    override fun invoke(throwable: Failure) {
        // Coded failures show the server message, and all others show a fixed local message.
        if (throwable is Failure.FailureCodeMsg) {
            LivingLog.logInfo(
                "live-prepare",
                "---subscribeStartLive--- errcode:${throwable.code},errmsg:${throwable.message}"
            )
            ToastUtils.showShortToast(AppEnv.getContext(), throwable.message)
        } else {
            LivingLog.logInfo("live-prepare", "---subscribeStartLive--- errmsg:$throwable")
            ToastUtils.showShortToast(AppEnv.getContext(), "开播失败")
        }
        // The activity finishes in both branches, so a failed start never leaves the user on the
        // live screen.
        activity.finish()
    }
}
