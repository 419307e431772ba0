/*
 * Carries a status for one message, identified by user uid and message id.
 */
package com.velmerio.matchmaking.message2

data class MessageSendBean(
    val uid: String,
    val msgId: String,
    val status: Int
)
