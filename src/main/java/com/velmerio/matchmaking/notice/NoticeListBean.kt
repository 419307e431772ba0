/*
 * Wraps the nullable notice list parsed from the notice list response.
 */
package com.velmerio.matchmaking.notice

data class NoticeListBean(
    val list: List<MsgNotificationBean>?
)
