/*
 * Monitor passed to the entry video player; it ignores every report.
 */
package com.velmerio.matchmaking.watch

import com.ss.ugc.android.alpha_player.IMonitor

class TuhaoEnterMonitor : IMonitor {

    override fun monitor(result: Boolean, playType: String, what: Int, extra: Int, errorInfo: String) {

    }

}
