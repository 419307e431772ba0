/*
 * Hides loading and sets isRefreshing to false; the Boolean result is not read.
 */
package com.velmerio.matchmaking.user

internal class UnlikeSuccessHandler(private val activity: UserProfileActivity) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        activity.hideLoading()
        activity.viewModel.isRefreshing = false
    }
}
