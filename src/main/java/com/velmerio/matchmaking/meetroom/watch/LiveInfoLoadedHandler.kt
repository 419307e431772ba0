/*
 * Applies loaded live info to the fragment. After the readiness check it stores the bean in the
 * fragment and the view model, reacts to an unjoined group and sets up the layout for live types
 * "1" and "2". It then replays a pending big gift as animation only, sends handler message 3001
 * and requests top-three data. The pending gift id and link invite are cleared at the end, so they
 * apply to one load only.
 */
package com.velmerio.matchmaking.meetroom.watch

import com.velmerio.matchmaking.gift.GiftDataSource
import com.velmerio.matchmaking.live.model.LiveInfoBean
import com.velmerio.matchmaking.message.msgbean.MsgGiftBean

internal class LiveInfoLoadedHandler(private val fragment: MeetRoomWatchFragment) {
    fun onLiveInfoLoaded(it: LiveInfoBean) {
        if (!MeetRoomWatchFragment.isFragmentReady(fragment)) return
        MeetRoomWatchFragment.setLiveInfo(fragment, it)
        MeetRoomWatchFragment.getViewModel(fragment)?.liveInfo?.value = it
        // group_joined is nullable; only an explicit false calls onGroupNotJoined, and null does
        // not.
        if (it.group_joined == false) fragment.onGroupNotJoined()
        if ("1" == MeetRoomWatchFragment.getLiveType(fragment)) {
            MeetRoomWatchFragment.setupLayoutForType(fragment)
        } else if ("2" == MeetRoomWatchFragment.getLiveType(fragment)) {
            MeetRoomWatchFragment.setupLayoutForType(fragment)
        }
        if (MeetRoomWatchFragment.getGiftId(fragment)?.isNotEmpty() == true) {
            val findGiftById = GiftDataSource.findGiftById(MeetRoomWatchFragment.getGiftId(fragment)!!)
            if (findGiftById?.isBigGift() == true) {
                val msg = MsgGiftBean()
                msg.gift_info = findGiftById
                msg.onlyAnim = true
                MeetRoomWatchFragment.getGiftEffectManager(fragment)?.onGiftMessage(msg)
            }
        }
        MeetRoomWatchFragment.getHandler(fragment).sendEmptyMessage(3001)

        val uid = it.anchor_info?.uid
        if (uid != null) {
            MeetRoomWatchFragment.getSingleGroupViewModel(fragment)?.loadTop3(uid, it.live_id, null)
        }

        MeetRoomWatchFragment.setGiftId(fragment, null)
        MeetRoomWatchFragment.setPendingLinkInvite(fragment, null)
    }
}
