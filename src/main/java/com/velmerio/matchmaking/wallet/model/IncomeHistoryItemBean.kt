/*
 * One income history entry; every field is nullable, including the Long timestamp.
 */
package com.velmerio.matchmaking.wallet.model

data class IncomeHistoryItemBean(
    val icon: String?,
    val comment: String?,
    val amount: String?,
    val timestamp: Long?,
    val sender: String?,
    val postscript:String?,
    val additional:String?
)
