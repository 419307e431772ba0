/*
 * Reacts to a failed live check by releasing the watch, showing the finish overlay for the current
 * live type and logging the failure code.
 */
package com.velmerio.matchmaking.yule.watch

import com.dalrivex.kotlin.Failure
import com.dalrivex.manager.LogManager

/**
 * 检查直播失败回调
 */
class CheckLiveFailedHandler(private val fragment: YuleWatchFragment) : (Failure.FailureCodeMsg) -> Unit {

    override fun invoke(failure: Failure.FailureCodeMsg) {
        onCheckLiveFailed(failure)
    }

    private fun onCheckLiveFailed(msg: Failure.FailureCodeMsg) {
        // Failures that arrive before the fragment has rendered are dropped, with no release,
        // overlay or log.
        if (!fragment.hasRendered) return
        fragment.releaseWatch(true)
        fragment.binding?.overlayWatchFinish?.show(fragment.viewModel?.liveType)
        LogManager.getInstance().report(
            "YuleWatchFragment",
            "live finished code:${msg.code}"
        )
    }
}
