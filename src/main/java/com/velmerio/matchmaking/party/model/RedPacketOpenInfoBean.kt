/*
 * Describes one user's opened red-packet share; every field is nullable.
 */
package com.velmerio.matchmaking.party.model

import com.velmerio.matchmaking.user.model.UserItemBean

data class RedPacketOpenInfoBean(
    val user: UserItemBean?,
    val amount: Long?,
    val max: Boolean?,
    val timestamp: Long?
): HongbaoBaseBean() {
    /**
     * Each instance is tagged as a normal item, stored as the enum's ordinal.
     */
    init {
        setType(HongbaoResultType.NORMAL_ITEM.ordinal)
    }
}
