/*
 * Callback for three actions on a gallery item, each given an integer type.
 */
package com.velmerio.matchmaking.user.ui

interface GalleryItemClickListener {
    fun onPrimaryAction(type: Int)
    fun onSecondaryAction(type: Int)
    fun onTertiaryAction(type: Int)
}
