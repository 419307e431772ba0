/*
 * Result of sending a backpack item: its config id plus optional serial, transaction id, amount
 * and deduction details.
 */
package com.velmerio.matchmaking.gift.model

data class BackpackSendResultBean(
        val config_id: String,
        val sn: String?,
        val ts_id: String?,
        val amount: Long?,
        val deduct_type: Int?,
        val deduct_toast: String?
)
