/*
 * On a true result it ends the current link via the fragment's view model, and false is ignored.
 */
package com.velmerio.matchmaking.party.ui

class LinkApplyConfirmCallback(
    private val fragment: PartyFragment,
) : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) = onLinkApplyConfirmed(granted)

    fun onLinkApplyConfirmed(granted: Boolean) {
        if (granted) {
            fragment.getViewModel()?.endLink()
        }
    }
}
