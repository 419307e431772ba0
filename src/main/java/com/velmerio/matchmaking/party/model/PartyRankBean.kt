/*
 * Ranking payload: nullable item list, the mine entry, and total and daily amount and income
 * strings, all nullable.
 */
package com.velmerio.matchmaking.party.model

data class PartyRankBean(
    val list: List<PartyRankItemBean?>?,
    val mine: PartyRankItemBean?,
    val total_amount: String?,
    val total_income: String?,
    val daily_amount: String?,
    val daily_income: String?
)
