/*
 * Holds one page of blocked users from loadBlackList, with paging fields.
 */
package com.velmerio.matchmaking.party.model

import com.velmerio.matchmaking.user.model.UserItemBean

data class PartyBlackBean(
    val more: Boolean,
    val next: String,
    val total: Long?,
    val data: List<UserItemBean>?
)
