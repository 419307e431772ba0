/*
 * Success callback for starting a live broadcast that connects the activity to the new session. It
 * posts the live info and stores the live id on the view model. It then registers message
 * handling, refreshes the meet game, loads the H5 room and top-three list, and shows the top
 * toolbar buttons. Finally it records the live id and posts a delayed handler message.
 */
package com.velmerio.matchmaking.meetroom.live

import com.velmerio.matchmaking.constants.ActivityConstants
import com.velmerio.matchmaking.live.model.LiveInfoBean
import com.velmerio.matchmaking.live.model.LiveTypeBean
import com.dalrivex.utils.UserUtils

class StartLiveSuccessHandler(private val activity: MeetRoomLiveActivity) :
    (LiveInfoBean) -> Unit {

    private fun onStartLiveSuccess(liveInfoBean: LiveInfoBean) {
        val viewModel = activity.viewModel
        // postValue hands the bean to LiveData observers asynchronously on the main thread, so
        // observers may see it after the following synchronous calls.
        viewModel.liveInfoData.postValue(liveInfoBean)
        viewModel.liveId = liveInfoBean.live_id
        viewModel.registerMsgListener()
        viewModel.refreshMeetGame()
        activity.h5PluginManager.loadRoom(UserUtils.getUid(), liveInfoBean.live_id)
        when (liveInfoBean.live_type) {
            LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value -> {
            }
            else -> {
            }
        }
        activity.binding.run {
            this.topToolOne.run {
                setCButtonVisible(true)
                setMicButtonVisible(true)
            }
        }
        activity.singleGroupWrapperViewModel.loadTop3(
            UserUtils.getUid(),
            liveInfoBean.live_id,
            liveInfoBean.live_type
        )
        // Message 101 is posted to the activity handler after a delay of 1 * 1000L, that is 1000
        // ms.
        ActivityConstants.setLastUrl(liveInfoBean.live_id)
        // 主播开播之时延迟一秒
        activity.handler.sendEmptyMessageDelayed(101, 1 * 1000L)
    }

    override fun invoke(p1: LiveInfoBean) {
        onStartLiveSuccess(p1)
    }
}
