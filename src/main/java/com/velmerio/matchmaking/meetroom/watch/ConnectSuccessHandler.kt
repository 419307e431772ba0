/*
 * Runs once a link connect succeeds. It sets CONNECT, records the start time and refreshes the
 * button. It then posts the new live info and link id, restarts the timer messages and reports the
 * success with the live type, which defaults to the meet type.
 */
package com.velmerio.matchmaking.meetroom.watch

import android.os.SystemClock
import com.velmerio.matchmaking.live.model.LiveInfoBean
import com.velmerio.matchmaking.live.model.LiveTypeBean
import com.velmerio.matchmaking.watch.LinkWatchStatus
import com.velmerio.matchmaking.watch.bean.LinkIdBean
import com.velmerio.matchmaking.watch.reportLigatureSuccess

internal class ConnectSuccessHandler(
    private val manger: MeetRoomLinkWatchManger
) : (LiveInfoBean) -> Unit {
    override fun invoke(result: LiveInfoBean) {
        val liveInfoBean = result
        manger.setLinkStatus(LinkWatchStatus.CONNECT)
        // elapsedRealtime is monotonic and keeps counting in deep sleep, so a duration measured
        // from it is unaffected by wall-clock changes.
        manger.linkStartTime = SystemClock.elapsedRealtime()
        manger.updateLinkButton()
        // notice and match_info are carried over from the live info already held, so the posted
        // object keeps them; if none is held yet, both become null.
        liveInfoBean.notice = manger.viewModel.liveInfo.value?.notice
        liveInfoBean.match_info = manger.viewModel.liveInfo.value?.match_info
        manger.viewModel.liveInfo.postValue(liveInfoBean)
        val linkId = liveInfoBean.getMyLinkId()
        if (linkId != null) {
            manger.viewModel.linkId.postValue(LinkIdBean(liveInfoBean.live_id, linkId))
        }
        manger.removeTimerMessages()
        manger.startTimerMessages()
        reportLigatureSuccess(
            liveInfoBean.live_type ?: LiveTypeBean.LIVE_TYPE_MEET.value,
            liveInfoBean.live_id,
            liveInfoBean.anchor_info?.uid
        )
    }
}
