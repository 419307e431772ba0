package com.velmerio.matchmaking.notice

import android.content.Context

/**
 * Picks the notice view from the bean's style value. Any style not listed falls back to the system
 * layout with the bundled background instead of the notice image.
 */
fun createNoticeLayout(
    context: Context,
    notificationBean: MsgNotificationBean,
    noticeListener: NoticeListener
): BaseNoticeLayout {
    // Runs before the style is read, so the bean is prepared before any layout reads it.
    notificationBean.preBuildBean()
    val style = notificationBean.style
    return when (style) {
        // The default style and the fallback share one layout; only the last flag differs.
        NotificationStyle.NOTICE_STYLE_DEFAULT.value -> NoticeSystemLayout(
            context,
            noticeListener,
            notificationBean,
            false
        )
        NotificationStyle.NOTICE_STYLE_NORMAL.value -> NoticeLayout(
            context,
            noticeListener,
            notificationBean
        )
        NotificationStyle.NOTICE_STYLE_SINGLE_BOTTOM1.value -> NoticeActiveSingleLayoutTop(
            context,
            noticeListener,
            notificationBean
        )
        NotificationStyle.NOTICE_STYLE_SINGLE_BOTTOM2.value -> NoticeActiveSingleLayoutBottom(
            context,
            noticeListener,
            notificationBean
        )
        NotificationStyle.NOTICE_STYLE_DUAL_TOP_CENTER.value -> NoticeActiveDoubleLayoutCenter(
            context,
            noticeListener,
            notificationBean
        )
        NotificationStyle.NOTICE_STYLE_DUAL_TOP_RIGHT.value -> NoticeActiveDoubleLayoutRight(
            context,
            noticeListener,
            notificationBean
        )
        NotificationStyle.NOTICE_STYLE_DUAL_AND_GIFT.value -> NoticeActiveDoubleLayoutWithGift(
            context,
            noticeListener,
            notificationBean
        )
        NotificationStyle.NOTICE_STYLE_DUAL_CENTER_AND_GIFT.value -> NoticeActiveCenterDoubleLayoutWithGift(
            context,
            noticeListener,
            notificationBean
        )
        else -> NoticeSystemLayout(context, noticeListener, notificationBean, true)
    }
}
