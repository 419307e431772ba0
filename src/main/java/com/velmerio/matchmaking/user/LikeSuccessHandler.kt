/*
 * Hides loading and sets isRefreshing to true, then opens a chat with the loaded user detail.
 */
package com.velmerio.matchmaking.user

import com.velmerio.matchmaking.message.im.openChat

internal class LikeSuccessHandler(private val activity: UserProfileActivity) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        activity.hideLoading()
        activity.viewModel.isRefreshing = true
        // If no user detail has been loaded yet, no chat is opened.
        activity.viewModel.userDetailLiveData.value?.let {
            // A null nickname is passed as an empty string.
            openChat(it.uid, it.nickname ?: "", it.toOperatorBean())
        }
    }
}
