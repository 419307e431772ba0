package com.velmerio.matchmaking.party.model

/**
 * The parties the current user has joined.
 */
data class JoinedChatBean(
    val list: List<ChatGroupInfoBean>?
)
