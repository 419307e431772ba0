/*
 * Handles a failed start-live request by telling the user and then finishing the owning activity.
 * As a result, the live screen closes on every start failure, whatever its kind.
 */
package com.velmerio.matchmaking.proom.live

import com.dalrivex.env.AppEnv
import com.dalrivex.kotlin.Failure
import com.dalrivex.utils.LivingLog
import com.dalrivex.utils.ToastUtils

class ProomLiveStartLiveErrorHandler(
    private val activity: ProomLiveActivity
) : (Failure) -> Unit {
    override fun invoke(it: Failure) {
        showStartLiveError(it)
        // The toast is requested before the finish call, so the user sees the reason as the screen
        // closes.
        activity.finish()
    }

    private fun showStartLiveError(it: Failure) {
        // Coded failures show the server's message. Any other failure shows a fixed start-failure
        // text.
        if (it is Failure.FailureCodeMsg) {
            LivingLog.logInfo("live-prepare","---subscribeStartLive--- errcode:${it.code},errmsg:${it.message}")
            ToastUtils.showShortToast(AppEnv.getContext(), it.message)
        } else {
            LivingLog.logInfo("live-prepare","---subscribeStartLive--- errmsg:$it")
            ToastUtils.showShortToast(AppEnv.getContext(), "开播失败")
        }
    }
}
