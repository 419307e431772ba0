package com.velmerio.matchmaking.video

/**
 * The states a feed video player goes through; buffering keeps whether playback resumes after it.
 */
enum class WDVideoState {
    STATE_IDLE,
    STATE_PREPARING,
    STATE_PREPARED,
    STATE_PLAYING,
    STATE_PAUSED,
    STATE_BUFFERING_PLAYING,
    STATE_BUFFERING_PAUSED,
    STATE_COMPLETED,
    STATE_ERROR
}
