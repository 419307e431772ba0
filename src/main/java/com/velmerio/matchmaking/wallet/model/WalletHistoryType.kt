package com.velmerio.matchmaking.wallet.model

/**
 * Values are distinct powers of two, so several types can be OR-ed into one mask, e.g. charge plus
 * consume gives 0x09.
 */
enum class WalletHistoryType(val value: Int) {
    TYPE_CHARGE(0x01),// 充值
    TYPE_AWARD(0x02),// 奖励
    TYPE_REWARD(0x04),// 赠送
    TYPE_CONSUME(0x08),// 消费
}
