/*
 * Callback that is told the position of a tapped gallery thumbnail.
 */
package com.velmerio.matchmaking.user.ui

interface GalleryThumbClickListener {
    fun onThumbClick(position: Int)
}
