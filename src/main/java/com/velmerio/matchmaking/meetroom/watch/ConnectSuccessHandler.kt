package com.velmerio.matchmaking.meetroom.watch

import android.os.SystemClock
import com.velmerio.matchmaking.live.model.LiveInfoBean
import com.velmerio.matchmaking.live.model.LiveTypeBean
import com.velmerio.matchmaking.watch.LinkWatchStatus
import com.velmerio.matchmaking.watch.bean.LinkIdBean
import com.velmerio.matchmaking.watch.reportLigatureSuccess

/**
 * Success handler for a link connect. It moves to CONNECT and restarts the link timers.
 */
internal class ConnectSuccessHandler(
    private val manger: MeetRoomLinkWatchManger
) : (LiveInfoBean) -> Unit {
    override fun invoke(result: LiveInfoBean) {
        val liveInfoBean = result
        manger.setLinkStatus(LinkWatchStatus.CONNECT)
        // elapsedRealtime is monotonic, so the measured link duration survives wall-clock changes.
        manger.linkStartTime = SystemClock.elapsedRealtime()
        manger.updateLinkButton()
        // The fresh result lacks notice and match_info, so both are copied from the current value
        // before it is replaced; if no value is held yet, both become null.
        liveInfoBean.notice = manger.viewModel.liveInfoData().e()?.notice
        liveInfoBean.match_info = manger.viewModel.liveInfoData().e()?.match_info
        manger.viewModel.liveInfoData().postValue(liveInfoBean)
        val linkId = liveInfoBean.myLinkId
        if (linkId != null) {
            manger.viewModel.linkIdData().postValue(LinkIdBean(liveInfoBean.live_id, linkId))
        }
        // Old timer messages are cleared first so a repeated connect never runs two sets of
        // timers.
        manger.removeTimerMessages()
        manger.startTimers()
        reportLigatureSuccess(
            liveInfoBean.live_type ?: LiveTypeBean.LIVE_TYPE_MEET.value,
            liveInfoBean.live_id,
            liveInfoBean.anchor_info?.uid
        )
    }
}
