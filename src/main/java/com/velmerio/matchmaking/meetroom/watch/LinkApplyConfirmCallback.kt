/*
 * Once permission is granted, calls requestLinkApply for the stored seat index through the
 * manager's held activity; if permission is denied or the reference is cleared, nothing happens.
 */
package com.velmerio.matchmaking.meetroom.watch

import androidx.fragment.app.FragmentActivity

internal class LinkApplyConfirmCallback(
    private val manger: MeetRoomLinkWatchManger,
    private val seatIndex: Int?
) : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        if (granted) {
            manger.activityRef.get()?.let {
                manger.requestLinkApply(it as FragmentActivity, seatIndex, false)
            }
        }
    }
}
