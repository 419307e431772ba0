/*
 * Marks the link as accepted when a stream arrives. It sets the ACCEPT status, stores the stream
 * bean in the view model's stream data, and then restarts the link, in that order.
 */
package com.velmerio.matchmaking.party.ui

import com.velmerio.matchmaking.watch.LinkWatchStatus
import com.velmerio.matchmaking.watch.bean.LinkStreamBean

class LinkStreamAcceptedHandler(
    private val fragment: PartyFragment,
) : (LinkStreamBean) -> Unit {
    override fun invoke(linkStreamBean: LinkStreamBean) = onLinkStreamAccepted(linkStreamBean)

    fun onLinkStreamAccepted(linkStreamBean: LinkStreamBean) {
        fragment.getViewModel()?.setWatchStatus(LinkWatchStatus.ACCEPT.ordinal)
        // A null view model or stream holder skips only this step, and the other two calls still
        // run.
        fragment.getViewModel()?.getLinkStreamData()?.value = linkStreamBean
        fragment.getViewModel()?.restartLink()
    }
}
