package com.velmerio.matchmaking.user.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing of the profile tag and photo lists: horizontal space to the right of each item and
 * vertical space below it.
 */
class ProfileItemDecoration(private val horizontal: Int, private val vertical: Int) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(0, 0, horizontal, vertical)
    }
}
