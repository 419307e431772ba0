/*
 * Applies a started live to the activity: caches it in the view model, then loads the live view,
 * banner, H5 room and top-3 list for its id.
 */
package com.velmerio.matchmaking.yule.live

import com.velmerio.matchmaking.constants.ActivityConstants
import com.velmerio.matchmaking.live.model.LiveInfoBean
import com.dalrivex.utils.UserUtils

class StartLiveSuccessHandler(private val activity: YuleLiveActivity) {
    fun handleStartLiveSuccess(liveInfoBean: LiveInfoBean) {
        activity.viewModel.liveInfo.value = liveInfoBean
        // The stop-live handlers later read this id back from the view model.
        activity.viewModel.liveId = liveInfoBean.live_id
        val uid: String = UserUtils.getUid()
        activity.viewModel.showLiveView(liveInfoBean.live_id, uid)
        activity.viewModel.loadLiveBanner()
        activity.viewModel.onResume()
        activity.h5PluginManager.loadRoom(UserUtils.getUid(), liveInfoBean.live_id)
        activity.binding.proomBottomView.setShown(true)
        activity.singleGroupWrapperViewModel.loadTop3(
            UserUtils.getUid(),
            liveInfoBean.live_id,
            liveInfoBean.live_type
        )
        // The live id, not a URL, is what gets stored here.
        ActivityConstants.lastUrl = liveInfoBean.live_id
    }
}
