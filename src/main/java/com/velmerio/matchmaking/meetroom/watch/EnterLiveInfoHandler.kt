/*
 * Applies the live info returned on room entry. After the readiness check it clears the pending
 * flag, stores the live id, passes the bean to the view model, re-arms a delayed handler message
 * and loads the H5 room. When the root layout and the anchor uid both exist, it also requests the
 * top-three data.
 */
package com.velmerio.matchmaking.meetroom.watch

import com.velmerio.matchmaking.live.model.LiveInfoBean

internal class EnterLiveInfoHandler(private val fragment: MeetRoomWatchFragment) {
    fun onEnterLiveInfo(liveInfoBean: LiveInfoBean) {
        if (!MeetRoomWatchFragment.isFragmentReady(fragment)) return
        MeetRoomWatchFragment.setEnterLivePending(fragment, false)
        MeetRoomWatchFragment.setLiveId(fragment, liveInfoBean.live_id)
        MeetRoomWatchFragment.getViewModel(fragment)?.dispatchLiveInfo(liveInfoBean)

        // Removing first keeps only one message 3005 queued, so repeated entries restart the 2000
        // ms delay rather than stacking.
        MeetRoomWatchFragment.getHandler(fragment).removeMessages(3005)
        MeetRoomWatchFragment.getHandler(fragment).sendEmptyMessageDelayed(3005, 2000L)

        MeetRoomWatchFragment.getH5PluginManager(fragment).loadRoom(liveInfoBean.anchor_info?.uid, liveInfoBean.live_id)
        val anchorUid = liveInfoBean.anchor_info?.uid
        if (MeetRoomWatchFragment.getBinding(fragment)?.rootLayout != null && anchorUid != null) {
            MeetRoomWatchFragment.getSingleGroupViewModel(fragment)?.loadTop3(anchorUid, liveInfoBean.live_id, MeetRoomWatchFragment.getViewModel(fragment)?.liveInfo?.value?.live_type)
        }
    }
}
