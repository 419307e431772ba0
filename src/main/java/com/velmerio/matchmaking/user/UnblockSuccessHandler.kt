/*
 * Hides loading and sets the view model's isBlocked to false; the string result is not read.
 */
package com.velmerio.matchmaking.user

internal class UnblockSuccessHandler(private val activity: UserProfileActivity) : (String) -> Unit {
    override fun invoke(it: String) {
        activity.hideLoading()
        activity.viewModel.isBlocked = false
    }
}
