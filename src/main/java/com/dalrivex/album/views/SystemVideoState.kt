/*
 * Holds no data or logic; each constant is a distinct state value, and ordinal() follows the order
 * of declaration.
 */
package com.dalrivex.album.views

/**
 * Playback states SystemVideoPlayView tracks for its MediaPlayer.
 */
enum class SystemVideoState {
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
