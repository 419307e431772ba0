/*
 * Gallery page data: an image path, used first when not empty, or else a drawable resource id.
 */
package com.velmerio.matchmaking.user.ui

data class UserGalleryItem public constructor(
    val image: String?,
    val res: Int?,
)
