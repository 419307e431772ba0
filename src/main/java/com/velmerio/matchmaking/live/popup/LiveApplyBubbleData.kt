/*
 * Carries the requesting user's nickname, avatar, avatar frame and gender, which the apply bubble
 * shows.
 */
package com.velmerio.matchmaking.live.popup

data class LiveApplyBubbleData(
    val nickname: String?,
    val avatar: String?,
    val a_frame: String?,
    val isMale: Boolean,
)
