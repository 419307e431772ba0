/*
 * Forwards a map of block states to the activity's view model unchanged.
 */
package com.velmerio.matchmaking.user

internal class ApplyBlockStatesHandler(private val activity: UserProfileActivity) : (Map<String, Boolean>) -> Unit {
    override fun invoke(result: Map<String, Boolean>) {
        activity.viewModel.updateBlockedStatus(result)
    }
}
