/*
 * Window insets listener that sets a view's top padding to a fixed base plus the system top inset,
 * so repeated dispatches do not stack. It keeps the left, right and bottom padding.
 */
package com.dalrivex.baseui.immerse

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.dalrivex.utils.LivingLog

class PaddingWindowInsets @JvmOverloads constructor(private var originPaddingTop: Int = 0) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(
        v: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        LivingLog.logDebug(
            TAG,
            "onApplyWindowInsets() called with: v = $v, insets = $insets"
        )
        val top = insets.systemWindowInsetTop
        v.setPadding(
            v.paddingLeft,
            originPaddingTop + top,
            v.paddingRight,
            v.paddingBottom
        )
        // Shares lastInsetTop with MarginWindowInsets, so whichever listener ran last sets the
        // value getWindowInsetsTop returns.
        lastInsetTop = top
        return insets
    }

    companion object {
        private const val TAG = "PaddingWindowInsets"
    }
}
