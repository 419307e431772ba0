/*
 * Holds three window settings: content fitting, light status bar, and status bar color.
 */
package com.dalrivex.baseui.immerse

data class ImmerseConfig(val fitsSystemWindow: Boolean, val lightStatusBar: Boolean, val statusBarColor: Int)
