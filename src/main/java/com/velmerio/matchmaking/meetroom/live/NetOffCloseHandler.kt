/*
 * Failure callback that reports a close and then exits the live room when the coded failure's code
 * is 102.
 */
package com.velmerio.matchmaking.meetroom.live

import com.dalrivex.kotlin.Failure
import com.dalrivex.manager.LogManager

class NetOffCloseHandler(private val activity: MeetRoomLiveActivity) : (Failure.FailureCodeMsg) -> Unit {

    private fun closeOnNetOff(failureMsg: Failure.FailureCodeMsg) {
        // 断网退出
        if (failureMsg.code == 102) {
            // The report is sent before exitRoom. Failures with any other code skip both steps,
            // and the room stays open.
            LogManager.getInstance().report("MeetRoomLiveActivity", "close live after net off")
            activity.exitRoom()
        }
    }

    override fun invoke(p1: Failure.FailureCodeMsg) {
        closeOnNetOff(p1)
    }

}
