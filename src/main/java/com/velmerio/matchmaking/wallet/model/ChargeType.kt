/*
 * Payment types, each carrying a fixed Int code returned by getValue().
 */
package com.velmerio.matchmaking.wallet.model

/**
 * 支付类型
 */
enum class ChargeType(private val value: Int) {
    TYPE_WX(201),
    TYPE_ALI(101);

    fun getValue(): Int {
        return this.value
    }
}
