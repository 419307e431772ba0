/*
 * Moves the manager into a connected session. Status, start time and buttons are updated first,
 * then live info and the link id go to the view model. Timers are cancelled and restarted, and the
 * success is reported.
 */
package com.velmerio.matchmaking.watch

import android.os.SystemClock
import com.velmerio.matchmaking.live.model.LiveInfoBean
import com.velmerio.matchmaking.live.model.LiveTypeBean
import com.velmerio.matchmaking.watch.bean.LinkIdBean

/**
 * 连麦成功回调。
 *
 * 设置状态 → CONNECT，记录进入连线态的起始时刻，刷新底部按钮；把 `LiveInfoBean`
 * 写入 ViewModel；把服务端返回的 `myLinkId` 写入 VM。
 *
 * 随后重启计时器，并上报 live_type / live_id / anchor_info.uid；
 * anchor_info 缺失时 uid 为空。
 */
internal class ConnectSuccessHandler(
    private val manager: LinkWatchManager,
) : (LiveInfoBean) -> Unit {
    override fun invoke(liveInfoBean: LiveInfoBean) {
        manager.status = LinkWatchStatus.CONNECT
        // elapsedRealtime is monotonic, so durations measured from this start are not skewed by
        // wall-clock changes.
        manager.connectStartTime = SystemClock.elapsedRealtime()
        manager.refreshButtons()
        val vm = manager.viewModel
        vm.liveInfoData.value = liveInfoBean
        val myLinkId = liveInfoBean.getMyLinkId()
        // Without a link id, the previous linkIdData value stays in place.
        if (myLinkId != null) {
            vm.linkIdData.value = LinkIdBean(liveInfoBean.live_id, myLinkId)
        }
        manager.cancelTimers()
        manager.startTimers()
        // A null live_type falls back to the normal type's value.
        val liveType = liveInfoBean.live_type ?: LiveTypeBean.LIVE_TYPE_NORMAL.value
        reportLigatureSuccess(
            liveType,
            liveInfoBean.live_id,
            liveInfoBean.anchor_info?.uid,
        )
    }
}
