/*
 * Single-group entry callbacks are routed to the fragment. The event value is the room type name
 * built from the view model's liveType, which is null when no view model is attached.
 */
package com.velmerio.matchmaking.proom.watch

import com.velmerio.matchmaking.proom.live.ui.ProomSingleGroupListener
import com.velmerio.matchmaking.statistics.EventManager
import com.velmerio.matchmaking.statistics.getRoomTypeName

/**
 * 单身团入口点击：上报事件并打开单身团弹窗
 * */
class ProomWatchSingleGroupListener(private val fragment: ProomWatchFragment) :
    ProomSingleGroupListener {
    override fun onSingleGroupEvent() {
        EventManager.sendEventWithValue(
            "livingroom_single_group_click",
            getRoomTypeName(fragment.viewModel?.liveType)
        )
        fragment.showSingleGroupDialog()
    }
}
