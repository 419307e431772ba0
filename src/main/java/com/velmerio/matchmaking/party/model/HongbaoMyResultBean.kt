/*
 * Tags the user's own amount row with MY_RESULT's ordinal once the base init has run.
 */
package com.velmerio.matchmaking.party.model

/**
 * Row with the amount the current user got from the packet.
 */
data class HongbaoMyResultBean(
    val amount: Long
) : HongbaoBaseBean() {
    init {
        setType(HongbaoResultType.MY_RESULT.ordinal)
    }
}
