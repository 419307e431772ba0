/*
 * After a successful live-status check, leaves an active link when the returned info has no link
 * id for this viewer, and reports that exit.
 */
package com.velmerio.matchmaking.proom.watch

import com.velmerio.matchmaking.live.model.LiveInfoBean
import com.dalrivex.manager.LogManager

/**
 * 检查直播状态成功后的处理
 * */
class ProomWatchCheckLiveInfoHandler(private val fragment: ProomWatchFragment) :
    Function1<LiveInfoBean, Unit> {
    override fun invoke(liveInfo: LiveInfoBean) {
        //联麦中，未查询到联麦ID时退出联麦
        if (fragment.isLinking() && liveInfo.getMyLinkId().isNullOrEmpty()) {
            // A null link id and an empty one both count as missing; the report runs even if there
            // is no link manager.
            fragment.linkWatchManager?.stopLink()
            LogManager.getInstance()
                .report(
                    "ProomWatchFragment",
                    "link exit when check liveInfo, live_id: ${liveInfo.live_id}, type: ${liveInfo.live_type}"
                )
        }
    }
}
