/*
 * Exposes a static method that accepts a live info bean and does nothing.
 */
package com.velmerio.matchmaking.yule.live

import com.velmerio.matchmaking.live.model.LiveInfoBean

object IgnoreLiveInfo {
    @JvmStatic
    fun ignoreLiveInfo(it: LiveInfoBean) {
    }
}
