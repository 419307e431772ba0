/*
 * Immutable record of one image: its origin string, width and height.
 */
package com.velmerio.matchmaking.dynamic.model

data class ImageElementBean(val origin: String, val width: Int, val height: Int)
