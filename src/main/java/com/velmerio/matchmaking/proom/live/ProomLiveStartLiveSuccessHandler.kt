/*
 * Applies a successful start-live result to the owning activity. It stores the live info and id in
 * the view model, starts loading the author info, banner and game list, and binds the H5 plugin to
 * the room for the current user. It then shows the bottom bar and, by live type, builds either an
 * angle manager or a jiaoyou manager wired to the activity's view models and listeners. Finally it
 * records the live id and schedules a delayed message on the activity's handler.
 */
package com.velmerio.matchmaking.proom.live

import com.velmerio.matchmaking.constants.ActivityConstants
import com.velmerio.matchmaking.live.model.LiveInfoBean
import com.velmerio.matchmaking.live.model.LiveTypeBean
import com.velmerio.matchmaking.proom.live.ui.ProomSingleGroupListener
import com.velmerio.matchmaking.statistics.EventManager
import com.velmerio.matchmaking.statistics.getRoomTypeName
import com.dalrivex.utils.UserUtils

class ProomLiveStartLiveSuccessHandler(
    private val activity: ProomLiveActivity
) : (LiveInfoBean) -> Unit {
    override fun invoke(liveInfoBean: LiveInfoBean) {
        applyLiveInfo(liveInfoBean)
    }

    private fun applyLiveInfo(liveInfoBean: LiveInfoBean) {
        activity.viewModel.liveInfoData.value = liveInfoBean
        activity.viewModel.liveId = liveInfoBean.live_id
        //获取主播信息
        activity.viewModel.showLiveAuthor(liveInfoBean.live_id, UserUtils.getUid())
        //获取主播banner
        activity.viewModel.loadLiveBanner()

        //游戏列表
        activity.viewModel.loadGame()
        //SDK事件绑定
        activity.h5PluginManager.loadRoom(UserUtils.getUid(), liveInfoBean.live_id)

        // Only LIVE_TYPE_MULTIPLE_ANGEL takes the angle branch. Every other live_type value,
        // including unknown ones, gets the jiaoyou manager.
        val multipleAngel = liveInfoBean.live_type == LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value
        activity.binding.bottomView.setButtonTwoVisible(true)
        activity.binding.bottomView.setShown(true)
        if (multipleAngel) {
            // Requesting an angle clears the link seat, so the seat state is rebuilt for the new
            // angle.
            activity.angleManager =
                ProomLiveAngleManager(activity.binding.root, object : ProomLiveAngleListener {
                    override fun onAngleRequested() {
                        activity.viewModel.resetLinkSeat()
                    }
                })
            activity.angleManager?.start()
        } else {
            // The manager is marked as the host's (true) for this live id, then set to matchmaker
            // mode only if the current user is a matchmaker.
            activity.jiaoyouManager = ProomLiveJiaoyouManager(activity.binding.root)
            activity.jiaoyouManager?.setLiveInfo(true, liveInfoBean.live_id)
            activity.jiaoyouManager?.setMatchmakerMode(UserUtils.isMatchmaker())
            activity.jiaoyouManager?.setShown(true)
            activity.jiaoyouManager?.setSingleGroupJoined(true)
            activity.jiaoyouManager?.bindSingleGroup(liveInfoBean.live_id, UserUtils.getUid())
            activity.jiaoyouManager?.setSingleGroupViewModel(
                activity.singleGroupWrapperViewModel
            )
            activity.jiaoyouManager?.setSingleGroupListener(object : ProomSingleGroupListener {
                override fun onSingleGroupEvent() {
                    // Each single-group click is first recorded as an event tagged with the
                    // current room type name. Only then does the activity handle it.
                    EventManager.sendEventWithValue(
                        "livingroom_single_group_click",
                        getRoomTypeName(activity.viewModel.liveTypeData.value)
                    )
                    activity.triggerSingleGroup()
                }

            })
            activity.jiaoyouManager?.setClickListener(object : ProomJiaoyouClickListener {
                override fun onClick() {
                    activity.viewModel.onLiveTypeChanged(11)
                    activity.viewModel.resetLinkSeat()
                }
            })
            // The top-3 load runs only in the jiaoyou branch and uses the same uid and live id
            // that the single group was bound with.
            activity.singleGroupWrapperViewModel.loadTop3(
                UserUtils.getUid(), liveInfoBean.live_id, liveInfoBean.live_type
            )
        }

        ActivityConstants.setLastUrl(liveInfoBean.live_id)
        // Posts message 101 to the activity's handler after 1 * 1000 = 1000 ms.
        activity.handler.sendEmptyMessageDelayed(101, 1 * 1000L)
    }
}
