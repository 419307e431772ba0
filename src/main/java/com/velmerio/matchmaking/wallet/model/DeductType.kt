/*
 * Deduction kinds with no explicit values, so only name and ordinal identify each, and reordering
 * the constants shifts their ordinals.
 */
package com.velmerio.matchmaking.wallet.model

enum class DeductType {
    DEDUCT_TYPE_UNSPECIFIED,
    DEDUCT_TYPE_LINK,               // 建立Link的花费
    DEDUCT_TYPE_SPECIAL,
    DEDUCT_TYPE_ADD_FRIEND,         // 添加好友的花费
    DEDUCT_TYPE_VIEW_LICKED,        // 看点赞的花费
    DEDUCT_TYPE_FREE_LINK_CARD,     // 使用免费连线卡的扣费
    DEDUCT_TYPE_SPECIAL_VOICE,
}
