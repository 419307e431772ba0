/*
 * An immutable holder pairing a receiver and a key with a nullable pay value.
 */
package com.velmerio.matchmaking.message.model

data class IMIDBean(
    val receiver: String,
    val key: String,
    val pay: Long?,
)
