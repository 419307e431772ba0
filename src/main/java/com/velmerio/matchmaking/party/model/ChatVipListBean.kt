package com.velmerio.matchmaking.party.model

/**
 * One page of the party's members (seated users first); next is the cursor of the following page.
 */
data class ChatVipListBean(
    val more: Boolean,
    val next: String,
    val total: Long?,
    val list: List<ChatVipBean>?
)
