/*
 * Tags the sender-and-wish header with TOP_USER's ordinal, overwriting the NORMAL_ITEM default set
 * by the base init.
 */
package com.velmerio.matchmaking.party.model

import com.velmerio.matchmaking.user.model.UserItemBean

/**
 * Header row: the packet's sender and the wish written on it.
 */
data class HongbaoUserBean(
    val user: UserItemBean,
    val wish: String
) : HongbaoBaseBean() {
    init {
        setType(HongbaoResultType.TOP_USER.ordinal)
    }
}
