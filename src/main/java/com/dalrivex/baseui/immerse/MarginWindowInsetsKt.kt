@file:JvmName("MarginWindowInsetsKt")

package com.dalrivex.baseui.immerse

import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat

// Top inset seen by the most recent window insets dispatch
var lastInsetTop: Int = 0

/**
 * Captures the view's current top margin as the base, 0 when the params carry no margins, then
 * installs the listener on it.
 */
fun View?.attachMarginWindowInsets(): MarginWindowInsets? {
    if (this == null) return null
    val margin = (layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
    val windowInsets = MarginWindowInsets(margin)
    ViewCompat.setOnApplyWindowInsetsListener(this, windowInsets)
    return windowInsets
}

/**
 * Top inset seen by the most recent window insets dispatch, 0 before any.
 */
fun getWindowInsetsTop(): Int = lastInsetTop
