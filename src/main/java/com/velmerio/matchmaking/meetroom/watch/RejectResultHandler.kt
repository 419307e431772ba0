/*
 * After a reject, returns the manager to IDLE and refreshes the link button, whatever the success
 * flag says.
 */
package com.velmerio.matchmaking.meetroom.watch

import com.velmerio.matchmaking.watch.LinkWatchStatus

internal class RejectResultHandler(
    private val manger: MeetRoomLinkWatchManger
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        manger.setLinkStatus(LinkWatchStatus.IDLE)
        manger.updateLinkButton()
    }
}
