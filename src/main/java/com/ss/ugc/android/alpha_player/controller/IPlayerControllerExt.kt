/*
 * Adds output to a caller-supplied Surface on top of IPlayerController.
 */
package com.ss.ugc.android.alpha_player.controller

import android.view.Surface

interface IPlayerControllerExt : IPlayerController {
    fun setSurface(surface: Surface)
}
