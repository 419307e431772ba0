/*
 * Sets each card's offsets from its layout params alone, without looking at position or item type.
 */
package com.velmerio.matchmaking.home.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.dalrivex.utils.DisplayUtils

/**
 * Card spacing of the room and people lists: in a two-column grid 12dp at the outer edges and 6dp
 * between columns (full-width rows keep their own margins); single-column lists get 12dp at both
 * sides. Each card has 12dp above it.
 */
class BlindDateItemDecoration : RecyclerView.ItemDecoration() {
    private val outer = DisplayUtils.dp2px(12f)
    /**
     * Each column gives 3dp at the shared edge, so the gap is 3 + 3 = 6dp. A left card gets left
     * 12, top 12, right 3; a right card gets left 3, top 12, right 12.
     */
    private val half = DisplayUtils.dp2px(3f)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val lp = view.layoutParams
        if (lp is StaggeredGridLayoutManager.LayoutParams) {
            if (lp.isFullSpan) {
                // A full-span row gets only the 12dp above it.
                outRect.set(0, outer, 0, 0)
            } else if (lp.spanIndex == 0) {
                outRect.set(outer, outer, half, 0)
            } else {
                outRect.set(half, outer, outer, 0)
            }
        } else {
            outRect.set(outer, outer, outer, 0)
        }
    }
}
