/*
 * Balance snapshot of three currencies: rose and diamond are whole numbers, coin is text, and all
 * are nullable.
 */
package com.velmerio.matchmaking.wallet.model

data class WalletBalanceBean(
    /**
     * 玫瑰
     */
    val rose: Long?,
    /**
     * 玩币
     */
    val coin: String?,
    /**
     * 钻石
     */
    val diamond: Long?
)
