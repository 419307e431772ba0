/*
 * Callbacks a video view fires as playback starts, pauses, stops or completes.
 */
package com.dalrivex.album.views

interface SystemVideoListener{
    fun onStart()
    fun onPause()
    fun onStop()
    fun onComplete()
}
