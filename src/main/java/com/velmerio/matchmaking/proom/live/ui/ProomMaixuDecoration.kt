package com.velmerio.matchmaking.proom.live.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalrivex.utils.DisplayUtils

/**
 * Spacing of the horizontal row of avatars in a room's mic queue (麦序): a gap before every
 * avatar but the first.
 */
class ProomMaixuDecoration : RecyclerView.ItemDecoration() {

    private val spacing = DisplayUtils.dp2px(4f)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        outRect.set(if (position > 0) spacing else 0, 0, 0, 0)
    }
}
