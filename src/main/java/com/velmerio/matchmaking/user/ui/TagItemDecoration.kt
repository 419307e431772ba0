package com.velmerio.matchmaking.user.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing around each tag of a wrapped tag list, split in half on each side so neighbouring tags
 * are the full spacing apart.
 */
class TagItemDecoration(
    private val left: Int,
    private val top: Int,
    private val right: Int,
    private val bottom: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(left / 2, top / 2, right / 2, bottom / 2)
    }
}
