/*
 * Window insets listener that moves a view down by the system top inset through its top margin. It
 * keeps the starting margin as a base, so repeated dispatches replace the offset rather than add
 * to it.
 */
package com.dalrivex.baseui.immerse

import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.dalrivex.utils.LivingLog

class MarginWindowInsets(private var originMarginTop: Int) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        LivingLog.logDebug(
            TAG,
            "onApplyWindowInsets() called with: v = $v, insets = $insets"
        )
        val top = insets.systemWindowInsetTop
        (v.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin =
            originMarginTop + top
        lastInsetTop = top
        return insets
    }

    companion object {
        private const val TAG = "MarginWindowInsets"
    }
}
