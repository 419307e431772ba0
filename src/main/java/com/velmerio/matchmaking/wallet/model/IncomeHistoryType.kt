/*
 * Numeric history type codes, sent as the type request parameter.
 */
package com.velmerio.matchmaking.wallet.model

//收益类型
enum class IncomeHistoryType(val value: Int) {
    TYPE_REWARD(1),
    TYPE_AWARD(2),
    TYPE_WITHDRAW(8)
}
