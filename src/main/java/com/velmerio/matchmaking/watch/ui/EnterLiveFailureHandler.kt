/*
 * Reacts to a failed attempt to enter a live room, but only while the fragment is in PK mode. It
 * clears the fragment's entering flag and then picks a UI reaction by the failure code.
 */
package com.velmerio.matchmaking.watch.ui

import android.view.View
import com.velmerio.matchmaking.R
import com.dalrivex.kotlin.Failure
import com.dalrivex.utils.StringUtils

/**
 * 进入直播失败处理器
 * 处理进入直播时的错误情况
 */
class EnterLiveFailureHandler(private val fragment: WatchDetailItemFragment) {

    /**
     * 处理进入直播失败
     */
    fun handleEnterLiveFailure(failureCodeMsg: Failure.FailureCodeMsg) {
        // Outside PK mode the failure is ignored entirely, so enteringLive keeps its current
        // value.
        if (!fragment.isPkMode) return

        // Cleared before any branch so another enter attempt is possible whatever the code.
        fragment.enteringLive = false
        when (failureCodeMsg.code) {
            // Code 102 only reveals the finish view and shows no message.
            102 -> {
                fragment.binding?.finishView?.visibility = View.VISIBLE
            }
            // Codes 105 and 106 behave identically, showing the limit text both as a message and
            // in the roomLimit view, together with the fragment's enterLiveInfo.
            105 -> {
                fragment.showMessage(StringUtils.getString2(R.string.watch_tips_limit))
                fragment.binding?.roomLimit?.show(StringUtils.getString2(R.string.watch_tips_limit), fragment.enterLiveInfo)
            }
            106 -> {
                fragment.showMessage(StringUtils.getString2(R.string.watch_tips_limit))
                fragment.binding?.roomLimit?.show(StringUtils.getString2(R.string.watch_tips_limit), fragment.enterLiveInfo)
            }
            else -> {
                // Any other code shows the server-supplied message as it is.
                fragment.showMessage(failureCodeMsg.message)
            }
        }
    }
}
