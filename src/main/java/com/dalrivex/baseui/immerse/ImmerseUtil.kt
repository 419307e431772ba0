/*
 * Sets the window to draw its own status bar background in a given color, and can also let content
 * lay out beneath the status bar.
 */
package com.dalrivex.baseui.immerse

import android.view.View
import android.view.Window
import android.view.WindowManager
import kotlin.jvm.JvmStatic

object ImmerseUtil {
    @JvmStatic
    fun immerseWindow(window: Window, fitsSystemWindow: Boolean, statusBarColor: Int) {
        if (fitsSystemWindow)
            // When the flag is true, this assignment replaces every visibility flag already on the
            // decor view with stable fullscreen layout, which extends content under the status
            // bar.
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = statusBarColor
    }

    @JvmStatic
    fun immerseStatusBar(window: Window, statusBarColor: Int) {
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = statusBarColor
    }
}
