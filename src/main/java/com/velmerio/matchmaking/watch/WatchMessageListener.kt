/*
 * Single-method callback that receives each BaseCustomMsgBean message.
 */
package com.velmerio.matchmaking.watch

import com.velmerio.matchmaking.message.msgbean.BaseCustomMsgBean

interface WatchMessageListener {
    fun onMessage(baseMsg: BaseCustomMsgBean)
}
