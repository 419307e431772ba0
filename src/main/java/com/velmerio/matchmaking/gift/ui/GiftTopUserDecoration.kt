/*
 * Computes each avatar's left and right offsets from its adapter position and the adapter's item
 * count.
 */
package com.velmerio.matchmaking.gift.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalrivex.utils.DisplayUtils

/**
 * Offsets of the horizontal row of receivers above the gift panel: a gap before each avatar and
 * after the last one.
 */
class GiftTopUserDecoration : RecyclerView.ItemDecoration() {

    private val spacing = DisplayUtils.dp2px(8f)

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val itemPosition = parent.getChildAdapterPosition(view)
        // An adapter of null counts as 0 items, so no position matches as last.
        val last = itemPosition == (parent.adapter?.itemCount ?: 0) - 1
        // E.g. with 3 receivers, position 2 is last and gets 8dp on both sides, while 0 and 1 get
        // only the left gap.
        outRect.set(spacing, 0, if (last) spacing else 0, 0)
    }
}
