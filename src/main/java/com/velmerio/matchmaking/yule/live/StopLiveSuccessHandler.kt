/*
 * After a successful live stop, opens LiveFinishActivity with the returned achievement bean, the
 * stored live id, the live type and the force-close text, then finishes this activity.
 */
package com.velmerio.matchmaking.yule.live

import com.velmerio.matchmaking.live.LiveFinishActivity
import com.velmerio.matchmaking.live.model.LiveAchievementBean

class StopLiveSuccessHandler(private val activity: YuleLiveActivity) {
    fun handleStopLiveSuccess(liveArchiveBean: LiveAchievementBean) {
        val live_id = activity.viewModel.liveId
        LiveFinishActivity.start(
            activity,
            liveArchiveBean,
            live_id,
            activity.viewModel.liveType.value,
            activity.viewModel.forceCloseText
        )
        activity.finish()
    }
}
