/*
 * Success callback for a link invite that ignores the result contents. It only calls back into the
 * activity to decrement its link-apply count.
 */
package com.velmerio.matchmaking.meetroom.live

import com.velmerio.matchmaking.live.model.LinkInviteResultBean

class LinkInviteResultHandler(private val activity: MeetRoomLiveActivity) :
    (LinkInviteResultBean) -> Unit {
    private fun onLinkInviteResult(resultBean: LinkInviteResultBean) {
        activity.decrementLinkApplyCount()
    }

    override fun invoke(p1: LinkInviteResultBean) {
        onLinkInviteResult(p1)
    }
}
