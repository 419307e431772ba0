/*
 * Given a link-closed flag, resets the party fragment, sets the view model's watch status to the
 * IDLE ordinal and clears the posted link id.
 */
package com.velmerio.matchmaking.party.ui

import com.velmerio.matchmaking.watch.LinkWatchStatus

/**
 * Listener to notify when link closed.
 */
class LinkClosedHandler(private val fragment: PartyFragment) : Function1<Boolean, Unit> {
    override fun invoke(closed: Boolean) {
        onLinkClosed(closed)
    }

    private fun onLinkClosed(closed: Boolean) {
        // A false flag does nothing, and a missing view model skips only the status and link-id
        // steps.
        if (closed) {
            fragment.resetState()
            fragment.getViewModel()?.setWatchStatus(LinkWatchStatus.IDLE.ordinal)
            fragment.getViewModel()?.getLinkIdData()?.postValue(null)
        }
    }
}
