package com.velmerio.matchmaking.sign

import com.dalrivex.utils.StringUtils
import com.velmerio.matchmaking.R

/**
 * Matches on the numeric code carried by AwardType, not on the enum itself. A null type or any
 * code outside the listed constants yields an empty string, so callers get a blank label rather
 * than an error.
 */
fun getAwardName(type: Int?): String {
    return when (type) {
        AwardType.AWARD_ROSE.value -> {
            StringUtils.b(R.string.rose_str)
        }
        AwardType.AWARD_COIN.value -> {
            StringUtils.b(R.string.coin_str)
        }
        AwardType.AWARD_NAMEPLATE.value -> {
            StringUtils.b(R.string.nameplate)
        }
        AwardType.AWARD_ENTER_EFFECT.value -> {
            StringUtils.b(R.string.enter_effect)
        }
        AwardType.AWARD_IM_VOUCHER.value -> {
            StringUtils.b(R.string.xiaozhitiao)
        }
        AwardType.AWARD_VIDEO_CARD.value -> {
            StringUtils.b(R.string.freecard)
        }
        AwardType.AWARD_GIFT_CARD.value -> {
            StringUtils.b(R.string.gift_card)
        }
        else -> {
            ""
        }
    }
}
