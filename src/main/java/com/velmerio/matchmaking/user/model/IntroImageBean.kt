/*
 * Holds an intro image's origin string plus nullable width and height.
 */
package com.velmerio.matchmaking.user.model

data class IntroImageBean(val origin: String?, val width: Int?, val height: Int?)
