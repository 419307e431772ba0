/*
 * Gives each gift cell a top offset chosen only from its adapter position, with no side or bottom
 * spacing.
 */
package com.velmerio.matchmaking.gift

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalrivex.utils.DisplayUtils

/**
 * Item offsets of a gift panel page: a grid of four columns and two rows (pages hold eight gifts),
 * with a gap above the second row.
 */
class GiftViewItemDecoration : RecyclerView.ItemDecoration() {

    private val rowSpacing = DisplayUtils.dp2px(8f)

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val itemPosition = parent.getChildAdapterPosition(view)
        // Positions 0 to 3 form the first row with no gap; from position 4 on, cells get 8dp
        // above. A view no longer in the adapter reports -1 and so gets 0.
        outRect.set(0, if (itemPosition < 4) 0 else rowSpacing, 0, 0)
    }
}
