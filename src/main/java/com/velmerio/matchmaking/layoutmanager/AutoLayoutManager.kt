/*
 * Lays out every adapter item in order as a wrapping flow. Each child is measured with its margins
 * and placed at the running x. It moves to a new row when it would pass the right padding edge,
 * and each row is as tall as its tallest child.
 */
package com.velmerio.matchmaking.layoutmanager

import androidx.recyclerview.widget.RecyclerView

/**
 * Lays the items out left to right, starting a new row when one doesn't fit (tag lists). The list
 * takes the height of its rows.
 */
class AutoLayoutManager : RecyclerView.LayoutManager() {

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        return RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.WRAP_CONTENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        )
    }

    override fun isAutoMeasureEnabled(): Boolean = true

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        detachAndScrapAttachedViews(recycler)
        if (itemCount == 0) {
            return
        }
        val left = paddingLeft
        val right = width - paddingRight
        var x = left
        var y = paddingTop
        var rowHeight = 0
        for (i in 0 until itemCount) {
            val child = recycler.getViewForPosition(i)
            addView(child)
            measureChildWithMargins(child, 0, 0)
            val params = child.layoutParams as RecyclerView.LayoutParams
            val w = getDecoratedMeasuredWidth(child) + params.leftMargin + params.rightMargin
            val h = getDecoratedMeasuredHeight(child) + params.topMargin + params.bottomMargin
            // Wraps only when the row already holds an item, so an item wider than the row takes a
            // row of its own; e.g. right 300, x 250, w 80 moves the item to x = left.
            if (x + w > right && x > left) {
                x = left
                y += rowHeight
                rowHeight = 0
            }
            layoutDecoratedWithMargins(child, x, y, x + w, y + h)
            x += w
            rowHeight = maxOf(rowHeight, h)
        }
    }
}
