/*
 * Logs a failed link disconnect without showing any toast. A failure with a code is logged with
 * its code and message; any other failure is logged by its string form.
 */
package com.velmerio.matchmaking.meetroom.watch

import com.dalrivex.kotlin.Failure
import com.dalrivex.utils.LivingLog

internal object DisconnectFailureLogger : (Failure) -> Unit {
    override fun invoke(failure: Failure) {
        if (failure is Failure.FailureCodeMsg) {
            LivingLog.logInfo(
                "LinkWatchManager",
                "---observableLinkDisconnect--- errcode:" + failure.code + ",errmsg:" + failure.message
            )
        } else {
            LivingLog.logInfo("LinkWatchManager", "---observableLinkDisconnect--- errmsg:$failure")
        }
    }
}
