/*
 * Holds an audio intro's duration, link, size and text, each nullable.
 */
package com.velmerio.matchmaking.user.model

data class IntroAudioBean(
    val duration: Int?,
    val url: String?,
    val size: Int?,
    val text: String?
)
