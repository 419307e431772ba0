/*
 * Runs when the live room stops: it opens LiveFinishActivity with the stop result and view-model
 * data, then finishes the room.
 */
package com.velmerio.matchmaking.proom.live

import com.velmerio.matchmaking.live.LiveFinishActivity
import com.velmerio.matchmaking.live.model.LiveAchievementBean

internal class ProomLiveStopCallback(private val activity: ProomLiveActivity) :
    Function1<LiveAchievementBean, Unit> {
    override fun invoke(liveArchiveBean: LiveAchievementBean) {
        val model = activity.viewModel
        LiveFinishActivity.start(activity, liveArchiveBean, model.liveId, model.liveTypeData.value, model.closeText)
        activity.finish()
    }
}
