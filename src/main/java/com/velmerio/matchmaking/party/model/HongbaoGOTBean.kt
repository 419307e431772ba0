/*
 * Tags the claimed-count row with HAD_GOT's ordinal. The base init sets NORMAL_ITEM first and this
 * init overwrites it.
 */
package com.velmerio.matchmaking.party.model

/**
 * Summary row: how many packets were claimed (had) out of the total.
 */
data class HongbaoGOTBean(
    val had: Int,
    val total: Int?
) : HongbaoBaseBean() {
    init {
        setType(HongbaoResultType.HAD_GOT.ordinal)
    }
}
