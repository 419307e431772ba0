/*
 * Pairs a mission award's non-null text with its award flag.
 */
package com.velmerio.matchmaking.user.model

data class MissionAwardBean(val text: String, val award: Boolean)
