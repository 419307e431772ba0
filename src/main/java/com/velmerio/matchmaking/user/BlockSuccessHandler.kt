/*
 * Hides loading and sets the view model's isBlocked to true, ignoring the string result.
 */
package com.velmerio.matchmaking.user

internal class BlockSuccessHandler(private val activity: UserProfileActivity) : (String) -> Unit {
    override fun invoke(it: String) {
        activity.hideLoading()
        activity.viewModel.isBlocked = true
    }
}
