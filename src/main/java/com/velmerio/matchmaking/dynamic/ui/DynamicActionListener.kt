/*
 * Receives which kind of media the user chose to add: video or album photos.
 */
package com.velmerio.matchmaking.dynamic.ui

interface  DynamicActionListener  {
    fun onVideoSelected()
    fun onAlbumSelected()
}
