/*
 * Identifies one message, by user uid and message id, for read reporting.
 */
package com.velmerio.matchmaking.message2

data class MessageReadBean(
    val uid: String,
    val msgId: String
)
