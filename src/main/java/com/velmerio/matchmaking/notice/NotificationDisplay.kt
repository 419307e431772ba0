/*
 * Display rules for notifications, each carrying an integer code.
 */
package com.velmerio.matchmaking.notice

/**
 * 消息展示规则
 */
enum class NotificationDisplay(val value: Int) {

    /**
     * The codes are distinct powers of two.
     */
    NOTICE_DISPLAY_ALL(1),

    /** 仅显示一次顶部消息 */
    NOTICE_DISPLAY_SINGLE(2),

    /** 仅在首页广场/推荐显示 */
    NOTICE_DISPLAY_SQUARE(4),

    /** 仅在直播间显示 */
    NOTICE_DISPLAY_LIVE(8),
}
