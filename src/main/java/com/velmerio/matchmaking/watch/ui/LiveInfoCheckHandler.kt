/*
 * Ends link watching when refreshed live info no longer carries the user's link id, and for
 * exclusive rooms also closes the activity.
 */
package com.velmerio.matchmaking.watch.ui

import android.text.TextUtils
import com.velmerio.matchmaking.live.model.LiveInfoBean
import com.velmerio.matchmaking.utils.isExclusiveType
import com.dalrivex.manager.LogManager

/**
 * 直播信息检查处理器
 * 检查linkId是否存在，如果不存在则退出连接
 */
class LiveInfoCheckHandler(private val fragment: WatchDetailItemFragment) {

    /**
     * 处理直播信息检查
     */
    fun handleLiveInfoCheck(liveInfoBean: LiveInfoBean) {
        // Both conditions are needed, so the link is only ended when one is active and the info
        // has an empty or null link id.
        if (fragment.isLinkWatching && TextUtils.isEmpty(liveInfoBean.getMyLinkId())) {
            fragment.linkWatchManager?.endLink()
            LogManager.getInstance().report(
                "WatchDetailItem2",
                "link exit when check liveInfo, live_id: ${liveInfoBean.live_id}, type: ${liveInfoBean.live_type}"
            )
            // For exclusive types the activity is finished after endLink and the report.
            if (isExclusiveType(liveInfoBean.live_type)) {
                fragment.activity?.finish()
            }
        }
    }
}
