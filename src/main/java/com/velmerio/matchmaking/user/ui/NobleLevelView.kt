/*
 * Drawee view that hides itself when given no image source, and otherwise becomes visible and
 * loads the source through the shared Fresco loader.
 */
package com.velmerio.matchmaking.user.ui

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import com.facebook.drawee.view.SimpleDraweeView
import com.dalrivex.imageloader.FrescoImageLoader

public class NobleLevelView(context: Context, attrs: AttributeSet?) :
    SimpleDraweeView(context, attrs) {
    /**
     * Returns true only when a load was started, so callers can tell whether the view is shown.
     */
    public fun loadImage(src: String?): Boolean {
        if (TextUtils.isEmpty(src)) {
            kotlin.with(this) { visibility = View.GONE }
            return false
        }
        else
            kotlin.with(this) {
                visibility = View.VISIBLE
                FrescoImageLoader.getInstance().loadUrl(this, src, "")
            }

        return true
    }
}
