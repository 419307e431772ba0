package com.velmerio.matchmaking.friends.model

/**
 * One page of the follow, fan or friend list: next is the cursor of the following page and more
 * tells whether there is one.
 */
data class FriendListBean(
    val next: String,
    val more: Boolean,
    val list: List<FriendInfoBean>?
)
