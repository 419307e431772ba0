/*
 * Chooses each cell's offsets by its column, taken from the staggered-grid layout params.
 */
package com.velmerio.matchmaking.home.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalrivex.utils.DisplayUtils

/**
 * Spacing of the two-column equipment grids: cells are sized to the screen less 40dp, which this
 * splits into 15dp outer margins and a 10dp gap, with 10dp between rows.
 */
class EnterEffectItemDecoration : RecyclerView.ItemDecoration() {
    private val outer = DisplayUtils.dp2px(15f)
    /**
     * Across a row, 15 + 5 at the left cell and 5 + 15 at the right cell add up to the 40dp the
     * cells leave free, with 5 + 5 = 10dp between them.
     */
    private val half = DisplayUtils.dp2px(5f)
    private val row = DisplayUtils.dp2px(10f)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val lp = view.layoutParams
        // Full-span items and views outside a staggered grid count as column -1 and get no
        // offsets.
        val column = if (lp is androidx.recyclerview.widget.StaggeredGridLayoutManager.LayoutParams) {
            if (lp.isFullSpan) -1 else lp.spanIndex
        } else {
            -1
        }
        when (column) {
            0 -> outRect.set(outer, row, half, 0)
            1 -> outRect.set(half, row, outer, 0)
            else -> outRect.set(0, 0, 0, 0)
        }
    }
}
