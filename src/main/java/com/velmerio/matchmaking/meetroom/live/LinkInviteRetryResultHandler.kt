/*
 * Retry-success callback that ignores the returned string and decrements the activity's link-apply
 * count.
 */
package com.velmerio.matchmaking.meetroom.live

class LinkInviteRetryResultHandler(private val activity: MeetRoomLiveActivity) :
    (String) -> Unit {
    private fun onLinkInviteRetryResult(resultBean: String) {
        activity.decrementLinkApplyCount()
    }

    override fun invoke(p1: String) {
        onLinkInviteRetryResult(p1)
    }
}
