/*
 * Wraps a single integer role value in a data class.
 */
package com.velmerio.matchmaking.party.model

data class ChatRoleBean(
    val role: Int
)
