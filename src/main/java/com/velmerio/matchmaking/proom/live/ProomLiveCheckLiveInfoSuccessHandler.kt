/*
 * Receives a successful live-info result and hands it to an empty handler, so nothing happens.
 */
package com.velmerio.matchmaking.proom.live

import com.velmerio.matchmaking.live.model.LiveInfoBean

object ProomLiveCheckLiveInfoSuccessHandler: (LiveInfoBean) -> Unit {
    override fun invoke(liveInfoBean: LiveInfoBean) {
       handleLiveInfo(liveInfoBean)
    }

    private fun handleLiveInfo(liveInfoBean: LiveInfoBean) {
    }
}
