/*
 * Success callback for stopping a live broadcast. It opens the finish screen with the returned
 * achievements and the view model's live id, type and close message, then finishes this activity.
 */
package com.velmerio.matchmaking.meetroom.live

import com.velmerio.matchmaking.live.LiveFinishActivity
import com.velmerio.matchmaking.live.model.LiveAchievementBean

class StopLiveSuccessHandler(private val activity: MeetRoomLiveActivity) :
    (LiveAchievementBean) -> Unit {
    private fun onStopLiveSuccess(achievementBean: LiveAchievementBean) {
        val viewModel = activity.viewModel
        val liveId = viewModel.liveId
        val liveType = viewModel.liveType.value
        LiveFinishActivity.start(
            activity, achievementBean, liveId, liveType, viewModel.closeMessage
        )
        activity.finish()
    }

    override fun invoke(p1: LiveAchievementBean) {
        onStopLiveSuccess(p1)
    }
}
