/*
 * Income summary: coin, frozen and the daily, weekly and monthly figures, all nullable strings.
 */
package com.velmerio.matchmaking.wallet.model

data class IncomeDetailBean(
    val coin : String?,
    val frozen : String?,
    val daily : String?,
    val weekly : String?,
    val monthly : String?
)
