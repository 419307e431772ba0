/*
 * Reacts to a failed live-info check by logging a report and closing the owning activity's live
 * session, but only when the failure code is 102. Any other failure code is ignored.
 */
package com.velmerio.matchmaking.proom.live

import com.dalrivex.kotlin.Failure
import com.dalrivex.manager.LogManager

class ProomLiveCheckLiveInfoErrorHandler(
    private val activity: ProomLiveActivity
) : (Failure.FailureCodeMsg) -> Unit {
    override fun invoke(it: Failure.FailureCodeMsg) {
        closeOnNetOff(it)
    }

    private fun closeOnNetOff(it: Failure.FailureCodeMsg) {
        if (it.code == 102) {//网络连接失败
            LogManager.getInstance().report("ProomLiveActivity", "close live after net off")
            activity.closeLiveSessionFrom()
        }
    }
}
