/*
 * Result of a deduction, with every field nullable, so readers must handle missing values.
 */
package com.velmerio.matchmaking.wallet.model

data class DeductBean(
    val sn: String?,
    val ts_id: String?,
    val deducted: Long?,
    val total: Long?,
    val deduct_type: String?,
    val deduct_toast: String?,
)
