/*
 * Resizes the dialog in onStart, once its window exists. With the default heightDp of 0, or any
 * value at or below 0, the dialog keeps its default size and position.
 */
package com.dalrivex.baseui.base

import android.view.Gravity
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.dalrivex.utils.DisplayUtils

/**
 * Common base of the app's dialog fragments. Given a height in dp, the dialog is a sheet of that
 * height across the bottom of the screen.
 */
open class BaseDialogFragment(private val heightDp: Float = 0f) : DialogFragment() {

    override fun onStart() {
        super.onStart()
        if (heightDp > 0f) {
            dialog?.window?.let {
                // Full width and a fixed height converted from dp by DisplayUtils, so 300 gives a
                // 300 dp sheet whatever the content needs.
                it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(heightDp))
                it.setGravity(Gravity.BOTTOM)
            }
        }
    }
}
