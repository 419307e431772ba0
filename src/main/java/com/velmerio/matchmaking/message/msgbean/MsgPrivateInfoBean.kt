/*
 * Carries a private info message's live id and text, both nullable.
 */
package com.velmerio.matchmaking.message.msgbean

import android.text.TextUtils

data class MsgPrivateInfoBean(
    val live_id:String?,
    val text: String?
) : BaseCustomMsgBean() {
    /**
     * Returns true only when text is neither null nor empty, and live_id is not checked.
     */
    fun isValid(): Boolean {
        return !TextUtils.isEmpty(text)
    }
}
