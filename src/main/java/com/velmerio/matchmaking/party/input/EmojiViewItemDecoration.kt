/*
 * Uses the same offset scheme as the four-column decoration, for a seven-column emoji grid.
 * Position % 7 picks the edge or inner horizontal gaps. The first row gets pageMarginTop above and
 * rowSpacing below, and the trailing partial row gets a 48dp bottom gap.
 */
package com.velmerio.matchmaking.party.input

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.dalrivex.utils.DisplayUtils
import com.dalrivex.env.AppEnv
import com.dalrivex.utils.ScreenUtil

class EmojiViewItemDecoration : RecyclerView.ItemDecoration() {

    private val pageMarginTop = DisplayUtils.dp2px(22f)
    private val rowSpacing = DisplayUtils.dp2px(8f)
    private val marginBottomLast = DisplayUtils.dp2px(48f)
    private val columnEdgeSpacing = DisplayUtils.dp2px(16f)
    private val columnSpacing: Int =
        (ScreenUtil.getScreenWidth(AppEnv.getContext()) - DisplayUtils.dp2px(32f) * 8) / 12

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {

        val itemPosition = parent.getChildAdapterPosition(view)

        val left: Int
        val right: Int

        // For a view being removed, getChildAdapterPosition gives NO_POSITION (-1). In Kotlin -1 %
        // 7 is -1, so that view takes the else branch here and the first-row branch below.
        when (itemPosition % 7) {
            0 -> {
                left = columnEdgeSpacing
                right = columnSpacing
            }

            6 -> {
                left = columnSpacing
                right = columnEdgeSpacing
            }

            else -> {
                left = columnSpacing
                right = columnSpacing
            }
        }

        when {
            itemPosition < 7 -> {
                outRect.set(left, pageMarginTop, right, rowSpacing)
            }

            // Only a trailing partial row matches. With 30 items the threshold is 30/7*7 = 28, so
            // positions 28 and 29 get marginBottomLast. A count divisible by 7 leaves the last
            // full row with rowSpacing.
            itemPosition >= (parent.adapter?.itemCount ?: 0) / 7 * 7 -> {
                outRect.set(left, rowSpacing, right, marginBottomLast)
            }

            else -> {
                outRect.set(left, rowSpacing, right, rowSpacing)
            }
        }
    }
}
