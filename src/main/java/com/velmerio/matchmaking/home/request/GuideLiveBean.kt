package com.velmerio.matchmaking.home.request

/**
 * live_id may be null when the response omits it.
 */
data class GuideLiveBean(val live_id: String?)
