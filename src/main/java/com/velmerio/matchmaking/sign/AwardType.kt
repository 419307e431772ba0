/*
 * Maps award kinds to the integer type codes carried in award beans.
 */
package com.velmerio.matchmaking.sign

enum class AwardType(val value: Int) {
    AWARD_ROSE(1),
    AWARD_COIN(2),
    AWARD_NAMEPLATE(5), //勋章
    AWARD_ENTER_EFFECT(6),//进场特效
    AWARD_IM_VOUCHER(11),
    AWARD_VIDEO_CARD(12),//视频通话卡
    AWARD_GIFT_CARD(15)//礼包卡
}
