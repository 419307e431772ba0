/*
 * Describes one image by its original source and optional pixel size.
 */
package com.velmerio.matchmaking.live.model

data class ImageElementBean(
    val origin: String,
    val width: Int?,
    val height: Int?
)
