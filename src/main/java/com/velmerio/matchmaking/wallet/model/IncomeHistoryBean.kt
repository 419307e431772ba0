/*
 * One page of income history items, with a non-null next value and a nullable more flag.
 */
package com.velmerio.matchmaking.wallet.model

data class IncomeHistoryBean(
    val more: Boolean?,
    val next: String,
    val list: List<IncomeHistoryItemBean>?
)
