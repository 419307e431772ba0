/*
 * Sort modes for the conversation list, each holding a private integer code.
 */
package com.velmerio.matchmaking.message.tencentim.conversation2

enum class ConversationSortType(private val value: Int) {
    TimeDescend(0) ,
    Unread(2),
    Online(3),
    Sweet(4)
}
