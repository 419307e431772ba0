/*
 * Holds the sign-in award reply and decides whether it can be shown as a popup.
 */
package com.velmerio.matchmaking.watch.request

import android.text.TextUtils

data class SignAwardBean(
    val award: String?,
    val text: String?,
    val title: String?,
    val cur_day: Int?
) {
    /**
     * 满足弹窗展示条件
     */
    fun isValid(): Boolean {
        // Only text counts, so null or "" gives false even when award, title and cur_day are set.
        return !TextUtils.isEmpty(text)
    }
}
