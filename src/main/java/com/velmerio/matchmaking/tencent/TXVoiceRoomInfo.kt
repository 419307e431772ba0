/*
 * Immutable value carrying a user id, room id, signature string and integer role.
 */
package com.velmerio.matchmaking.tencent

data class TXVoiceRoomInfo(
    val userId: String,
    val roomId: String,
    val userSig: String,
    val role: Int
)
