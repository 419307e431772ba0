package com.velmerio.matchmaking.party.ui

/**
 * Holds a live id and its notice text; equality compares both.
 */
data class SetNoticeBean(
    val liveId: String,
    val notice: String
)
