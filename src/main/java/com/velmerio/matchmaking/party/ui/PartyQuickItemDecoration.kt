package com.velmerio.matchmaking.party.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing of the quick phrase row: start before the first item, space between items, end after
 * the last one (all in px).
 */
class PartyQuickItemDecoration(
    private val start: Int,
    private val space: Int,
    private val end: Int,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.itemCount ?: 0
        outRect.left = if (position == 0) start else space
        outRect.right = if (position == count - 1) end else 0
    }
}
