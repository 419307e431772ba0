/*
 * Reacts to a failed live check by reporting to LogManager and then closing the live session
 * through LiveActivity.
 */
package com.velmerio.matchmaking.live

import com.dalrivex.kotlin.Failure
import com.dalrivex.manager.LogManager

/**
 * Handler for live check failure
 */
internal class LiveCheckFailureHandler(private val activity: LiveActivity) : (Failure.FailureCodeMsg) -> Unit {
    override fun invoke(failure: Failure.FailureCodeMsg) {
        // Only code 102 acts here; every other code is dropped.
        if (failure.code == 102) {
            LogManager.getInstance().report("LiveActivity", "close live after net off")
            activity.onCloseLiveConfirmed()
        }
    }
}
