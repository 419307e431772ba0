/*
 * report forwards a non-empty live id to reportDot unless the disabled flag is set.
 */
package com.velmerio.matchmaking.watch

import android.text.TextUtils

object WatchDotService {
    private var disabled = false
    fun report(liveId: String) {
        if (disabled) {
            return
        }
        if (!TextUtils.isEmpty(liveId)) {
            reportDot(liveId)
        }
    }

    // Currently performs no reporting
    private fun reportDot(liveId: String) {
    }

}
