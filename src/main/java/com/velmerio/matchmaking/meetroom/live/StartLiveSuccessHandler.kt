package com.velmerio.matchmaking.meetroom.live

import com.velmerio.matchmaking.constants.ActivityConstants
import com.velmerio.matchmaking.live.model.LiveInfoBean
import com.velmerio.matchmaking.live.model.LiveTypeBean
import com.dalrivex.utils.UserUtils

class StartLiveSuccessHandler(private val activity: MeetRoomLiveActivity) :
    (LiveInfoBean) -> Unit {

    /**
     * Posts the live info first, then starts the subscriptions, the game timer and the plugin
     * using the same live_id.
     */
    private fun onStartLiveSuccess(liveInfoBean: LiveInfoBean) {
        val viewModel = getViewModel(activity)
        viewModel.liveInfoData.postValue(liveInfoBean)
        viewModel.updateLiveInfo(liveInfoBean.live_id)
        viewModel.subscribeLiving(liveInfoBean.live_id, UserUtils.getUid())
        viewModel.startMeetGameTimer()
        viewModel.subscribeMeetGame()
        getH5PluginManager(activity).setAnchor(UserUtils.getUid(), liveInfoBean.live_id)
        // Both branches are empty, so live_type changes nothing here.
        when (liveInfoBean.live_type) {
            LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value -> {
            }
            else -> {
            }
        }
        getBinding(activity).run {
            this.bottomView.run {
                this.CButtonVisible = true
                this.micButtonVisible = true
            }
        }
        getSingleGroupWrapperViewModel(activity).start(
            UserUtils.getUid(),
            liveInfoBean.live_id,
            liveInfoBean.live_type
        )
        // Stores the live_id as the last URL.
        ActivityConstants.setLastUrl(liveInfoBean.live_id)
        // 主播开播之时延迟一秒
        getHandler(activity).sendEmptyMessageDelayed(101, 1 * 1000L)
    }

    override fun invoke(p1: LiveInfoBean) {
        onStartLiveSuccess(p1)
    }
}
