/*
 * Turns an award type code into its display name from string resources, matching on AwardType
 * values.
 */
package com.velmerio.matchmaking.sign

import com.dalrivex.utils.StringUtils
import com.velmerio.matchmaking.R

/**
 * Null, or any code not in AwardType such as 3, falls to the else branch and yields an empty
 * string.
 */
fun getAwardName(type: Int?): String {
    // Type 12, for example, matches AWARD_VIDEO_CARD and returns the freecard string.
    return when (type) {
        AwardType.AWARD_ROSE.value -> {
            StringUtils.getString2(R.string.rose_str)
        }
        AwardType.AWARD_COIN.value -> {
            StringUtils.getString2(R.string.coin_str)
        }
        AwardType.AWARD_NAMEPLATE.value -> {
            StringUtils.getString2(R.string.nameplate)
        }
        AwardType.AWARD_ENTER_EFFECT.value -> {
            StringUtils.getString2(R.string.enter_effect)
        }
        AwardType.AWARD_IM_VOUCHER.value -> {
            StringUtils.getString2(R.string.xiaozhitiao)
        }
        AwardType.AWARD_VIDEO_CARD.value -> {
            StringUtils.getString2(R.string.freecard)
        }
        AwardType.AWARD_GIFT_CARD.value -> {
            StringUtils.getString2(R.string.gift_card)
        }
        else -> {
            ""
        }
    }
}
