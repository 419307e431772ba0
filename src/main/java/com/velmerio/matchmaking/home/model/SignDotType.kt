/*
 * Named integer codes for sign-in popup events; value is the code itself, not ordinal, since the
 * codes skip numbers (BUBBLE_CLICK is ordinal 2 but value 9).
 */
package com.velmerio.matchmaking.home.model

enum class SignDotType(val value: Int) {


    /**
     * 系统弹窗
     */
    NEW_COMER_SIGN_DOT_SYS_POP(1),

    /**
     * 活动弹窗
     */
    NEW_COMER_SIGN_DOT_ACT_POP(2),

    /**
     * 屏幕气泡点击
     */
    NEW_COMER_SIGN_DOT_BUBBLE_CLICK(9),

    /**
     * 弹窗关闭
     */
    NEW_COMER_SIGN_DOT_CLOSE(10),

    /**
     * 领取成功
     */
    NEW_COMER_SIGN_DOT_SIGN_DONE(11),


}
