/*
 * Callbacks through a message send's lifecycle: start, type change, success, failure and cancel.
 */
package com.velmerio.matchmaking.message2

import com.velmerio.matchmaking.message2.model.MessageInfo

interface MessageSendListener {

    fun onSendStart(message: MessageInfo)

    fun onTypeChanged(type: Int)

    fun onSendSuccess(message: MessageInfo)

    fun onSendFailed(message: MessageInfo)

    fun onSendCancel()

}
