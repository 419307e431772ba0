/*
 * Holds an intro video's thumbnail, duration, link and dimensions, each nullable.
 */
package com.velmerio.matchmaking.user.model

data class IntroVideoBean(val thumbnail: String?, val duration: Int?, val url: String?, val width: Int?, val height: Int?)
