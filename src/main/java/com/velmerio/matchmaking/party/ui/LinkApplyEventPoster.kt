/*
 * Posts a new LiveLinkApplyEvent on the shared event bus each time it is invoked. The incoming
 * text is not used.
 */
package com.velmerio.matchmaking.party.ui

import com.velmerio.matchmaking.live.ui.LiveLinkApplyEvent
import com.dalrivex.manager.EventBusManager

object LinkApplyEventPoster : (String) -> Unit {
    override fun invoke(text: String) = postLinkApplyEvent(text)

    fun postLinkApplyEvent(text: String) {
        EventBusManager.getInstance().eventBus.post(LiveLinkApplyEvent())
    }
}
