/*
 * Custom message carrying a url; isValid rejects an empty url.
 */
package com.velmerio.matchmaking.message.msgbean

import android.text.TextUtils

data class MsgSchemaBean(
    var url: String
) : BaseCustomMsgBean() {

    fun isValid(): Boolean {
        return !TextUtils.isEmpty(url)
    }

}
