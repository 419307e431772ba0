/*
 * After rendering, a failed room entry marks the fragment unavailable and shows the finish overlay
 * only for failure code 102.
 */
package com.velmerio.matchmaking.yule.watch

import com.dalrivex.kotlin.Failure

/**
 * 进入直播失败回调
 */
class EnterLiveFailedHandler(private val fragment: YuleWatchFragment) : (Failure.FailureCodeMsg) -> Unit {

    override fun invoke(failure: Failure.FailureCodeMsg) {
        onEnterLiveFailed(failure)
    }

    private fun onEnterLiveFailed(msg: Failure.FailureCodeMsg) {
        if (!fragment.hasRendered) return
        fragment.available = false
        // Any other code only changes available and leaves the overlay untouched.
        if (msg.code == 102) {
            fragment.binding?.overlayWatchFinish?.show(fragment.viewModel?.liveType)
        }
    }
}
