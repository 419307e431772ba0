/*
 * Callbacks a player fires on start, stop and video size changes.
 */
package com.ss.ugc.android.alpha_player

import com.ss.ugc.android.alpha_player.model.ScaleType

interface IPlayerAction {
    fun onPlayStart()

    fun onPlayStop()

    fun onVideoSizeChanged(videoWidth: Int, videoHeight: Int, scaleType: ScaleType)
}
