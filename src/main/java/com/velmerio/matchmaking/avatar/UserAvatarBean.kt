package com.velmerio.matchmaking.avatar

import android.text.TextUtils

/**
 * 头像配置信息
 */
data class UserAvatarBean(
    val avatar: String?,           // 头像地址
    val isMale: Boolean,              // 性别
    val isLiving: Boolean,            // 是否正在直播
    val liveType: Int,                // 直播中类型
    val isOnline: Boolean,            // 是否在线
    val a_frame: String?,          // 头像框地址
    val isLinking: Boolean? = null,   // 是否是连麦(没有是不处理)
    val not_disturb:Boolean? = null , // 是否开启勿扰(没有是不处理)
    val mystery:Boolean? = null       // 是否神秘身份(没有是不处理)
){

    /**
     * 判断是否有头像框
     */
    fun hasAvatarFrame(): Boolean = !TextUtils.isEmpty(a_frame)
}
