/*
 * Pairs an intro's type code and approval flag with optional text or media, each defaulting to
 * null.
 */
package com.velmerio.matchmaking.user.model

data class IntroBean(val type: Int?, val approved: Boolean?, val text: String? = null, val image: IntroImageBean? = null, val video: IntroVideoBean? = null, val audio: IntroAudioBean? = null)
