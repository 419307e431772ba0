/*
 * Toasting variant of the silent disconnect failure handler. It writes the same
 * observableLinkDisconnect log lines and adds a toast, again without touching link state, so the
 * user sees the failure.
 */
package com.velmerio.matchmaking.watch

import com.velmerio.matchmaking.R
import com.dalrivex.env.AppEnv
import com.dalrivex.kotlin.Failure
import com.dalrivex.utils.LivingLog
import com.dalrivex.utils.StringUtils
import com.dalrivex.utils.ToastUtils

/**
 * 断开连麦失败回调：记录日志并弹 toast。
 *
 * - `FailureCodeMsg` / 其他 `Failure`：分别按服务端 message 或网络错误提示。
 */
internal object DisconnectFailureToastHandler : (Failure) -> Unit {
    override fun invoke(failure: Failure) {
        // The server message is shown as it is; only failures without a code fall back to the
        // network_error resource.
        if (failure is Failure.FailureCodeMsg) {
            LivingLog.logDebug("LinkWatchManager", "---observableLinkDisconnect--- errcode:${failure.code},errmsg:${failure.message}")
            ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
        } else {
            LivingLog.logDebug("LinkWatchManager", "---observableLinkDisconnect--- errmsg:$failure")
            ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString2(R.string.network_error))
        }
    }
}
