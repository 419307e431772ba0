@file:JvmName("FriendListAdapterKt")

package com.velmerio.matchmaking.friends.ui

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import com.dalrivex.utils.DateTimeUtil
import java.util.Date

// chatTime is in seconds; the view is hidden when there is none
@SuppressLint("SetTextI18n")
fun bindChatTime(chatTime: Long?, tv: TextView?) {
    // Seconds are converted to milliseconds; for example, 1700000000 becomes 1700000000000. Null
    // becomes 0 and hides the view.
    val time = (chatTime ?: 0L) * 1000L
    if (time == 0L) {
        tv?.setVisibility(View.GONE)
    } else {
        tv?.setVisibility(View.VISIBLE)
        tv?.setText(DateTimeUtil.formatTime(Date(time)) + " 聊过")
    }
}
