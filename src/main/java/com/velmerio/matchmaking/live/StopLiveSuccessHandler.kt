/*
 * After a successful stop, opens the finish screen with the returned achievement data plus the
 * view model's live id, type and close text, then closes the live activity.
 */
package com.velmerio.matchmaking.live

import com.velmerio.matchmaking.live.model.LiveAchievementBean

/**
 * Handler for stop live success
 */
internal class StopLiveSuccessHandler(private val activity: LiveActivity) : (LiveAchievementBean) -> Unit {
    override fun invoke(liveArchiveBean: LiveAchievementBean) {
        val liveState = activity.viewModel.liveId
        val liveType = activity.viewModel.liveType.value
        LiveFinishActivity.start(activity, liveArchiveBean, liveState, liveType, activity.viewModel.closeText)
        activity.finish()
    }
}
