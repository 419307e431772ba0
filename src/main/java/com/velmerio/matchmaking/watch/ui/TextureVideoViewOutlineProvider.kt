/*
 * Gives a view a rounded-rectangle outline to clip to.
 */
package com.velmerio.matchmaking.watch.ui

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/**
 * Clips a video view (with clipToOutline) to a rectangle with rounded corners of [radius] pixels.
 */
class TextureVideoViewOutlineProvider(private val radius: Float) : ViewOutlineProvider() {

    constructor(radius: Int) : this(radius.toFloat())

    override fun getOutline(view: View, outline: Outline) {
        // The outline is built from the view's current size on each call, so it follows resizes
        // once the outline is invalidated.
        outline.setRoundRect(0, 0, view.width, view.height, radius)
    }
}
