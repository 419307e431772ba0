package com.velmerio.matchmaking.live

/**
 * Handler for link invite success
 */
internal class LinkInviteStringHandler(private val activity: LiveActivity) : (String) -> Unit {
    /**
     * The string payload is ignored; success alone lowers the badge.
     */
    override fun invoke(resultBean: String) {
        activity.onBadgeDecrementRequested()
    }
}
