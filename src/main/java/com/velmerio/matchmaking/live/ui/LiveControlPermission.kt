package com.velmerio.matchmaking.live.ui

/**
 * 直播的控制权限
 */
data class LiveControlPermission(
    val meiyan: Boolean,         //是否显示美颜
    val voice: Boolean,          //是否显示音效
    val avSwitch: Boolean,       // 是否显示切换音视频
    val emotion: Boolean         // 是否显示表情
) {

}
