package com.velmerio.matchmaking.live.model

/**
 * {
"status": true,
"live_id": "1000001-1000000000",
"seat_id": 2,
"gender": 1
}
 */
data class AutoInviteBean(
    val live_id: String,
    val seat_id: Int,
    val gender: Int?,
    val status: Boolean,
)
