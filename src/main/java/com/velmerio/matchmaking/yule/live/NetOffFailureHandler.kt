package com.velmerio.matchmaking.yule.live

import com.dalrivex.kotlin.Failure
import com.dalrivex.manager.LogManager

class NetOffFailureHandler(private val activity: YuleLiveActivity) {
    /**
     * Only code 102 closes the live; every other coded failure is ignored here.
     */
    fun handleNetOffFailure(it: Failure.FailureCodeMsg) {
        // 102: the live is closed once the network has dropped
        if (it.code == 102) {
            // The report is sent before closing so it is recorded even if closing tears down the
            // activity.
            LogManager.getInstance().report("YuleLiveActivity", "close live after net off")
            activity.closeLive()
        }
    }
}
