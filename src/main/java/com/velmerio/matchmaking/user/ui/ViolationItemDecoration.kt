package com.velmerio.matchmaking.user.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalrivex.utils.DisplayUtils

/**
 * Space between the report reasons of the violation dialog.
 */
class ViolationItemDecoration : RecyclerView.ItemDecoration() {

    private val space = DisplayUtils.dp2px(8f)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(space / 2, space / 2, space / 2, space / 2)
    }
}
