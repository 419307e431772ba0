/*
 * Callbacks for taps on a message's status icon and its bubble.
 */
package com.velmerio.matchmaking.message2.ui

import com.velmerio.matchmaking.message2.model.MessageInfo

interface MessageOnClickListener {
    fun onStatusClick(info: MessageInfo)
    fun onBubbleClick(info: MessageInfo)
}
