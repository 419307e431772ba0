/*
 * Checks fresh live info against the local link state. If the fragment reports an active link but
 * the bean's getMyLinkId is null or empty, it leaves the link and logs the live id and type.
 */
package com.velmerio.matchmaking.meetroom.watch

import android.text.TextUtils
import com.velmerio.matchmaking.live.model.LiveInfoBean
import com.dalrivex.manager.LogManager

internal class LiveInfoCheckHandler(private val fragment: MeetRoomWatchFragment) {
    fun onCheckLiveInfo(liveInfoBean: LiveInfoBean) {
        if (fragment.isLinkActive() && TextUtils.isEmpty(liveInfoBean.getMyLinkId())) {
            MeetRoomWatchFragment.getLinkWatchManager(fragment)?.leaveLink()
            LogManager.getInstance().report(
                "MeetRoomWatchFragment",
                "link exit when check liveInfo, live_id: ${liveInfoBean.live_id}, type: ${liveInfoBean.live_type}"
            )
        }
    }
}
