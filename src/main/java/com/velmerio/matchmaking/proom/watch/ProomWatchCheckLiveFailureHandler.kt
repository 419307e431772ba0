/*
 * Handles a failed live-status check by treating the room as ended: it releases the room, shows
 * the finish view and reports the failure code.
 */
package com.velmerio.matchmaking.proom.watch

import android.view.View
import com.dalrivex.kotlin.Failure
import com.dalrivex.manager.LogManager

/**
 * 检查直播状态失败时，按直播已结束处理
 * */
class ProomWatchCheckLiveFailureHandler(private val fragment: ProomWatchFragment) :
    Function1<Failure.FailureCodeMsg, Unit> {
    override fun invoke(failure: Failure.FailureCodeMsg) {
        // If the fragment has not rendered yet, nothing is released, shown or reported.
        if (!fragment.hasRender) return

        fragment.releaseRoom(true)
        fragment.binding?.watchFinishView?.visibility = View.VISIBLE
        LogManager.getInstance()
            .report("ProomWatchFragment", "live finished code:${failure.code}")
    }
}
