/*
 * Live-info callback singleton that discards every LiveInfoBean it receives, so invoking it has no
 * effect.
 */
package com.velmerio.matchmaking.meetroom.live

import com.velmerio.matchmaking.live.model.LiveInfoBean

object LiveInfoIgnoreHandler : (LiveInfoBean) -> Unit {

    private fun handleLiveInfo(bean: LiveInfoBean) {
    }

    override fun invoke(p1: LiveInfoBean) {
        handleLiveInfo(p1)
    }
}
