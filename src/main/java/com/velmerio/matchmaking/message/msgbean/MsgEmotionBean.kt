/*
 * Carries an emotion message with its webp, duration and optional result list. isValid requires a
 * sender and a non-empty webp, and hasResult requires a non-empty list.
 */
package com.velmerio.matchmaking.message.msgbean

import android.text.TextUtils

data class MsgEmotionBean(
    val live_id: String?,
    val msg_id: Long?,
    val text: String?,
    val webp: String?,
    val duration: Long?,
    val result: List<String>?,
    val sender: UserOperatorPrivilegeBean?,
) : BaseCustomMsgBean() {
    fun hasResult(): Boolean{
        return (result?.size ?: 0) > 0
    }

    fun isValid(): Boolean{
        return sender != null
                && !TextUtils.isEmpty(webp)
    }
}
