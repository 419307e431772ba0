/*
 * Holds a token and sign pair, and neither value may be null.
 */
package com.velmerio.matchmaking.user.model

data class SecretBean(
    val token: String,
    val sign: String
)
