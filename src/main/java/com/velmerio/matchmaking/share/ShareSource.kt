/*
 * Share-scene codes, each entry carrying a private Int value from 0 to 4.
 */
package com.velmerio.matchmaking.share

enum class ShareSource(private val value: Int) {
    SHARE_TYPE_UNSPECIFIED(0),  // 未指定。默认初始化
    SHARE_TYPE_LIVE_START(1),  // 开播分享。
    SHARE_TYPE_LIVING(2),  // 开播中分享。
    SHARE_TYPE_LIVE_STOP(3),  // 停播分享。
    SHARE_TYPE_CHAT_GROUP(4);
}
