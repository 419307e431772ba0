/*
 * Turns a successful string-result link invite into a link-apply decrement on the activity; the
 * string goes unused.
 */
package com.velmerio.matchmaking.proom.live

class ProomLiveLinkInviteStringSuccessHandler(
    private val activity: ProomLiveActivity
) : (String) -> Unit {
    override fun invoke(resultBean: String) {
        onLinkInviteSuccess(resultBean)
    }

    private fun onLinkInviteSuccess(resultBean: String) {
        activity.triggerLinkApplyDecrement()
    }
}
