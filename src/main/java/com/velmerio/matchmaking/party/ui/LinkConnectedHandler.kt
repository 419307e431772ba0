/*
 * Handles a newly connected link for PartyFragment: shows a fixed toast, marks the watch status as
 * the CONNECT ordinal, resets and then reschedules the fragment's link timers, and publishes the
 * caller's link id.
 */
package com.velmerio.matchmaking.party.ui

import com.velmerio.matchmaking.party.model.ChatGroupBean
import com.velmerio.matchmaking.watch.LinkWatchStatus
import com.velmerio.matchmaking.watch.bean.LinkIdBean
import com.dalrivex.env.AppEnv
import com.dalrivex.utils.ToastUtils

/**
 * Listener to notify when new link connected.
 */
class LinkConnectedHandler(private val fragment: PartyFragment) : Function1<ChatGroupBean, Unit> {
    override fun invoke(info: ChatGroupBean) {
        onLinkConnected(info)
    }

    private fun onLinkConnected(info: ChatGroupBean) {
        ToastUtils.showShortToast(AppEnv.getContext(), "已上麦")
        fragment.getViewModel()?.setWatchStatus(LinkWatchStatus.CONNECT.ordinal)
        fragment.resetLinkTimers()
        fragment.scheduleTimers()
        // A null link id from getMyLinkId posts nothing, leaving the previous value; otherwise it
        // is paired with the group id.
        info.getMyLinkId()?.let { linkId ->
            fragment.getViewModel()?.getLinkIdData()?.postValue(LinkIdBean(info.group_id, linkId))
        }
    }
}
