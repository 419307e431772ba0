/*
 * Adds vertical gaps around message list rows; the pixel sizes are worked out once, when the
 * decoration is made.
 */
package com.velmerio.matchmaking.message2.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalrivex.utils.DisplayUtils

/**
 * Spacing of the message list: a gap above every row and a larger one below the last.
 */
class MessageItemDecoration : RecyclerView.ItemDecoration() {

    private val rowSpacing = DisplayUtils.dp2px(8f)
    private val bottomSpacing = DisplayUtils.dp2px(16f)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // With 5 items last is 4. With no adapter or no items last is -1, which also matches a
        // view whose position is RecyclerView.NO_POSITION.
        val last = (parent.adapter?.itemCount ?: 0) - 1
        outRect.set(0, rowSpacing, 0, if (position == last) bottomSpacing else 0)
    }
}
