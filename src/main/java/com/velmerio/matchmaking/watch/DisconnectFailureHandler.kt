/*
 * Logs a failed disconnect without any toast or state change. Code-and-message failures are logged
 * separately from other Failure values, and as an object one instance serves all callers.
 */
package com.velmerio.matchmaking.watch

import com.dalrivex.kotlin.Failure
import com.dalrivex.utils.LivingLog

/**
 * 断开连麦失败回调的静默版本：仅记录日志，不弹 toast。
 */
internal object DisconnectFailureHandler : (Failure) -> Unit {
    override fun invoke(failure: Failure) {
        if (failure is Failure.FailureCodeMsg) {
            LivingLog.logDebug("LinkWatchManager", "---observableLinkDisconnect--- errcode:${failure.code},errmsg:${failure.message}")
        } else {
            LivingLog.logDebug("LinkWatchManager", "---observableLinkDisconnect--- errmsg:$failure")
        }
    }
}
