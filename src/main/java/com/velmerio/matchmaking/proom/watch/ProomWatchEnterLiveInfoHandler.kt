/*
 * Applies a successful stream entry to the fragment. It then records the live id, enters the room
 * through the view model, loads the H5 share room and sets up the bottom bar. Multiple-angel rooms
 * get an angel manager with a countdown and hide the jiaoyou bar. Other rooms get a jiaoyou
 * manager wired with single-group state and listeners, hide the angel bar and load the top three.
 */
package com.velmerio.matchmaking.proom.watch

import com.velmerio.matchmaking.live.model.LiveInfoBean
import com.velmerio.matchmaking.live.model.LiveTypeBean
import com.velmerio.matchmaking.proom.live.ProomLiveJiaoyouManager
import com.dalrivex.manager.LogManager

/**
 * Proom 观众端拉流进入直播间成功后的处理
 * */
class ProomWatchEnterLiveInfoHandler(private val fragment: ProomWatchFragment) :
    Function1<LiveInfoBean, Unit> {
    override fun invoke(liveInfo: LiveInfoBean) {
        // Auto-play is on only when status equals 1, and this is set before the render check, so
        // it applies even when the rest is skipped.
        fragment.viewModel?.setAutoPlayEnabled(liveInfo.status == 1)
        LogManager.getInstance()
            .report("ProomWatchFragment", "proom, enter status:${liveInfo.status}")
        if (!fragment.hasRender) return

        fragment.showLoadingVisible(false)
        fragment.liveId = liveInfo.live_id
        fragment.viewModel?.enterLiveRoom(liveInfo)
        fragment.shareH5PluginManager.loadRoom(liveInfo.anchor_info?.uid, liveInfo.live_id)

        fragment.binding?.bottomLayout?.also {
            // 多天使模式
            if (liveInfo.live_type == LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value) {
                // Managers are created on first need and kept on the fragment, so a later entry
                // reuses them.
                if (fragment.angelManager == null) {
                    fragment.angelManager = ProomWatchAngelManager(
                        fragment.binding?.bottomLayout!!,
                        ProomWatchAngleClickListener(fragment)
                    )
                }
                val beginAt = liveInfo.start_at ?: 0L
                var time = 0L
                // Both values must be positive: start_at 1000 and time 1600 give 600, while a
                // missing or zero value leaves 0.
                if (beginAt > 0 && (liveInfo.time ?: 0L) > 0) {
                    //直播已开始的时长
                    time = liveInfo.time!! - beginAt
                }

                // A missing anchor uid is bound as an empty string.
                fragment.angelManager?.bindLive(liveInfo.live_id, liveInfo.anchor_info?.uid ?: "")
                //启动多天使倒计时
                fragment.angelManager?.startCountDown(time)
                fragment.liveJiaoyouManager?.setShown(false)
            } else {

                if (fragment.liveJiaoyouManager == null) {
                    fragment.liveJiaoyouManager =
                        ProomLiveJiaoyouManager(fragment.binding?.bottomLayout!!)
                }
                fragment.liveJiaoyouManager?.also {
                    it.setLiveInfo(false, liveInfo.live_id)
                    it.setMatchmakerMode(liveInfo.anchor_info?.isMatchMaker() == true)
                    // The group is bound only when an anchor uid exists; a null group_joined
                    // counts as not joined.
                    liveInfo.anchor_info?.uid?.also { m ->
                        it.bindSingleGroup(liveInfo.live_id, m)
                    }
                    it.setSingleGroupJoined(liveInfo.group_joined ?: false)
                    it.setSingleGroupViewModel(fragment.singleGroupViewModel)
                    it.setSingleGroupListener(ProomWatchSingleGroupListener(fragment))
                    it.setClickListener(ProomWatchJiaoyouClickListener(fragment))
                }
                fragment.angelManager?.hide()
                fragment.liveJiaoyouManager?.setShown(true)
                val anchorUid = liveInfo.anchor_info?.uid
                if (anchorUid != null) {
                    // The live type comes from the view model's current liveInfo, not from the
                    // info passed in.
                    fragment.singleGroupViewModel?.loadTop3(
                        anchorUid,
                        liveInfo.live_id,
                        fragment.viewModel?.liveInfo?.value?.live_type
                    )
                }
            }
        }
    }
}
