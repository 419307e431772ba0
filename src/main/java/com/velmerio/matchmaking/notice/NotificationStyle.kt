package com.velmerio.matchmaking.notice

/**
 * 样式
 */
enum class NotificationStyle(val value: Int) {

    /** 原始的结构 */
    NOTICE_STYLE_DEFAULT(1),

    /** 单行居左/居右显示 */
    NOTICE_STYLE_NORMAL(4),

    /** 单行居中显示 底部点击增加button按钮 */
    NOTICE_STYLE_SINGLE_BOTTOM1(3),

    /** 单行居中显示，底部点击显示阅读全文 */
    NOTICE_STYLE_SINGLE_BOTTOM2(5),

    /** 两行文本居中显示 */
    NOTICE_STYLE_DUAL_TOP_CENTER(16),

    /** 两行文本居左/居右显示，支持按钮 */
    NOTICE_STYLE_DUAL_TOP_RIGHT(6),

    /** 超级吊炸天，带礼物你敢信？还支持按钮 */
    NOTICE_STYLE_DUAL_AND_GIFT(7),

    /** 两行文本居中显示，显示礼物 */
    NOTICE_STYLE_DUAL_CENTER_AND_GIFT(8),
}
