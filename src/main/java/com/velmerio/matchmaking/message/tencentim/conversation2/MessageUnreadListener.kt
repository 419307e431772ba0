/*
 * Callback that receives the new total unread count as a Long.
 */
package com.velmerio.matchmaking.message.tencentim.conversation2

interface MessageUnreadListener {
    fun onTotalUnreadChanged(total: Long)
}
