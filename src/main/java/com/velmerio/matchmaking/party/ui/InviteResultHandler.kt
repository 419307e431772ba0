/*
 * Turns every invite result into a new LiveLinkApplyEvent posted on the shared event bus; the
 * result's contents are ignored, so subscribers only learn that one arrived.
 */
package com.velmerio.matchmaking.party.ui

import com.velmerio.matchmaking.live.model.LinkInviteResultBean
import com.velmerio.matchmaking.live.ui.LiveLinkApplyEvent
import com.dalrivex.manager.EventBusManager

/**
 * Listener to handle invite results.
 */
object InviteResultHandler : Function1<LinkInviteResultBean, Unit> {
    override fun invoke(it: LinkInviteResultBean) {
        onInviteResult(it)
    }

    private fun onInviteResult(it: LinkInviteResultBean) {
        EventBusManager.getInstance().eventBus.post(LiveLinkApplyEvent())
    }
}
