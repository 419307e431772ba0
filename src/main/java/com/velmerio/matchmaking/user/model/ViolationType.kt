/*
 * Enumerates violation reasons, each pairing a numeric code with a display title; the codes run
 * 1–8, then 21–22, then 31.
 */
package com.velmerio.matchmaking.user.model

enum class ViolationType(val value: Int, val title: String) {
    REASON_POLITICS ( 1, "涉政"),
    REASON_VIOLENCE(2, "暴恐"),
    REASON_FRAUD(3, "欺诈"),
    REASON_ILLEGAL(4, "违法"),
    REASON_VULGAR(5, "低俗"),
    REASON_HARASS(6, "骚扰"),
    REASON_VITUPERATE(7, "辱骂"),
    REASON_PORN(8, "色情"),
    REASON_AVATAR(21, "头像不符"),
    REASON_GENDER(22, "性别不符"),
    REASON_AD(31, "广告"),
}
