/*
 * Callback contract: implementers receive the full balance snapshot each time the current balance
 * changes.
 */
package com.velmerio.matchmaking.wallet.model

interface WalletListener {
    /**
     * 当前余额更新时回调
     */
    fun onBalanceUpdated(wallet: WalletBalanceBean)
}
