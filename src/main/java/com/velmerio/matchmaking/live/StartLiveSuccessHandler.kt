/*
 * Applies a newly started live session to LiveActivity. It stores the live info and id, then loads
 * panels, balance, game and, for normal lives only, users and the PK bar. Most updates use
 * postValue, so observers see them later on the main thread, while liveId is set directly and can
 * be read at once. It ends by loading the H5 room and recording the live id.
 */
package com.velmerio.matchmaking.live

import android.view.View
import com.velmerio.matchmaking.config.GlobalConfigService
import com.velmerio.matchmaking.constants.ActivityConstants
import com.velmerio.matchmaking.live.model.LiveInfoBean
import com.velmerio.matchmaking.live.model.LiveTypeBean
import com.dalrivex.utils.UserUtils

/**
 * Handler for start live success
 */
internal class StartLiveSuccessHandler(private val activity: LiveActivity) : (LiveInfoBean) -> Unit {
    override fun invoke(liveInfoBean: LiveInfoBean) {
        activity.viewModel.liveInfo.postValue(liveInfoBean)
        activity.viewModel.liveId = liveInfoBean.live_id
        // The top-3 list loads only when the anchor uid is non-null.
        liveInfoBean.anchor_info?.uid?.let {
            activity.singleGroupWrapperViewModel.loadTop3(it, liveInfoBean.live_id, null)
        }
        // Voice mode is true only for the exclusive voice type; a normal live, for example, posts
        // false.
        activity.viewModel.voiceModeData.postValue(liveInfoBean.live_type == LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value)
        activity.binding.chatPanel.visibility = View.VISIBLE
        // This is called twice: once with the anchor uid, which may be null, and once with the
        // current user's uid.
        activity.viewModel.showLiveAuthor(liveInfoBean.live_id, liveInfoBean.anchor_info?.uid)
        activity.viewModel.showLiveAuthor(liveInfoBean.live_id, UserUtils.getUid())

        activity.viewModel.loadGiftPanel()
        activity.viewModel.refreshBackpack()
        activity.viewModel.refreshBalance()
        activity.viewModel.loadGame()
        // These two calls run only for the normal live type, and the PK bar also needs
        // GlobalConfigService.isShowPk to be true.
        if (liveInfoBean.live_type == LiveTypeBean.LIVE_TYPE_NORMAL.value) {
            activity.viewModel.refreshUsers()
            if (GlobalConfigService.isShowPk) {
                activity.viewModel.pkEnabled.postValue(true)
            }
        }
        activity.h5PluginManager.loadRoom(
            UserUtils.getUid(),
            liveInfoBean.live_id
        )
        ActivityConstants.setLastUrl(liveInfoBean.live_id)
    }
}
