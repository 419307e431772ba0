/*
 * Accepts live info as a callback but ignores every value passed.
 */
package com.velmerio.matchmaking.live

import com.velmerio.matchmaking.live.model.LiveInfoBean

internal object LiveInfoAcceptor : (LiveInfoBean) -> Unit {
    override fun invoke(liveInfo: LiveInfoBean) {
    }
}
