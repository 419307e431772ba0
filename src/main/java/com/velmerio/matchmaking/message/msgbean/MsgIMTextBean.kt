/*
 * Holds a custom text message and chooses which points string to show, depending on whether the
 * current user sent or received it.
 */
package com.velmerio.matchmaking.message.msgbean

import android.text.TextUtils

/**
 * 自定义文本消息体
 */
data class MsgIMTextBean(
    val text: String?,
    val point: String?,
    val receiver_point: String?,
    val point_type: Int?,
    val gift_icon: String?,
) : MsgIMBean() {

    fun getPointStr(myUid: String): String? {
        // The sender check comes first, so a myUid that matches both operate_by and receiver gets
        // point; a myUid that matches neither gets null.
        if (TextUtils.equals(myUid, operate_by?.uid)) {
            // 自己是发送方
            return point;
        } else if (TextUtils.equals(myUid, receiver?.uid)) {
            // 自己是接收方
            return receiver_point;
        }
        return null;
    }

    /**
     * point_type 为空时返回 0
     */
    fun getPointType(): Int {
        return point_type ?: 0;
    }

}
