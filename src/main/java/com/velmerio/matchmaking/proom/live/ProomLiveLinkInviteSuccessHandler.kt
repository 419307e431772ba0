/*
 * Turns a successful link invite into a link-apply decrement on the owning activity. The contents
 * of the LinkInviteResultBean are never read, so every success has the same effect.
 */
package com.velmerio.matchmaking.proom.live

import com.velmerio.matchmaking.live.model.LinkInviteResultBean

class ProomLiveLinkInviteSuccessHandler(
    private val activity: ProomLiveActivity
) : (LinkInviteResultBean) -> Unit {
    override fun invoke(resultBean: LinkInviteResultBean) {
        onLinkInviteSuccess(resultBean)
    }

    private fun onLinkInviteSuccess(resultBean: LinkInviteResultBean) {
        activity.triggerLinkApplyDecrement()
    }
}
