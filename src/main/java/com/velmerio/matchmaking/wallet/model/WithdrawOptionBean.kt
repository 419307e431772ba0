/*
 * Withdrawal settings: coin text, real_name, a wechat flag, alipay text, contract state and
 * contract URL, all nullable.
 */
package com.velmerio.matchmaking.wallet.model

data class WithdrawOptionBean(
    val coin: String?,
    val real_name: String?,
    val wechat: Boolean?,
    val alipay: String?,
    val contract_signed: Boolean?,
    val contract_url: String?
)
