/*
 * Handles any successful link invite result by asking LiveActivity to lower its badge count; the
 * result's content is never read.
 */
package com.velmerio.matchmaking.live

import com.velmerio.matchmaking.live.model.LinkInviteResultBean

/**
 * Handler for link invite success
 */
internal class LinkInviteSuccessHandler(private val activity: LiveActivity) : (LinkInviteResultBean) -> Unit {
    override fun invoke(resultBean: LinkInviteResultBean) {
        activity.onBadgeDecrementRequested()
    }
}
