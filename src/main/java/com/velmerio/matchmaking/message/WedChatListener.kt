/*
 * Callback through which WedChatManager delivers each non-null custom message.
 */
package com.velmerio.matchmaking.message

import com.velmerio.matchmaking.message.msgbean.BaseCustomMsgBean

interface WedChatListener {

    fun onCustomMessage(baseMsg: BaseCustomMsgBean?)
}
