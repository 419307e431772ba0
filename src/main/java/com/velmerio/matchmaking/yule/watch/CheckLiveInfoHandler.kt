/*
 * Ends the viewer's link locally when freshly checked room info no longer carries a link id for
 * them, then logs the live id and type.
 */
package com.velmerio.matchmaking.yule.watch

import android.text.TextUtils
import com.velmerio.matchmaking.live.model.LiveInfoBean
import com.dalrivex.manager.LogManager

/**
 * 检查当前房间信息回调
 * 连麦处于活跃状态且 liveInfo.getMyLinkId() 为空时，执行 exitLink()
 */
class CheckLiveInfoHandler(private val fragment: YuleWatchFragment) : (LiveInfoBean) -> Unit {

    override fun invoke(liveInfoBean: LiveInfoBean) {
        onCheckLiveInfo(liveInfoBean)
    }

    private fun onCheckLiveInfo(liveInfoBean: LiveInfoBean) {
        // TextUtils.isEmpty treats a null id and an empty id alike. With no active link the info
        // is ignored, and this handler has no hasRendered guard.
        if (fragment.isLinkActive() && TextUtils.isEmpty(liveInfoBean.getMyLinkId())) {
            // If linkWatchManager is null the stop is skipped, but the report below is still sent.
            fragment.linkWatchManager?.stopLinkAndReset()
            LogManager.getInstance().report(
                "YuleWatchFragment",
                "link exit when check liveInfo, live_id: ${liveInfoBean.live_id}, type: ${liveInfoBean.live_type}"
            )
        }
    }
}
