/*
 * Handles a failed stream entry by hiding the loading view and, for one failure code, showing the
 * finish view.
 */
package com.velmerio.matchmaking.proom.watch

import android.view.View
import com.dalrivex.kotlin.Failure

/**
 * Proom 观众端拉流进入直播间失败时的处理
 * */
class ProomWatchEnterLiveFailureHandler constructor(private val fragment: ProomWatchFragment) :
    Function1<Failure.FailureCodeMsg, Unit> {
    override fun invoke(failure: Failure.FailureCodeMsg) {
        // Nothing changes when the fragment has not rendered.
        if (!fragment.hasRender) return

        fragment.showLoadingVisible(false)
        //拉流时直播间已下播
        if (failure.code == 102) {
            fragment.binding?.watchFinishView?.visibility = View.VISIBLE
        }
    }
}
