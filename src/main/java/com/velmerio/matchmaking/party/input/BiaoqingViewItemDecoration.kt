/*
 * Sets the pixel gaps around items in a four-column RecyclerView grid; the face and emotion pages
 * of the input panel use it. The column index (position % 4) picks the horizontal gaps, so each
 * outer column gets the 16dp edge on its outer side. The row picks the vertical gaps: the first
 * row gets extra top space and the trailing partial row gets extra bottom space.
 */
package com.velmerio.matchmaking.party.input

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.dalrivex.utils.DisplayUtils
import com.dalrivex.env.AppEnv
import com.dalrivex.utils.ScreenUtil

class BiaoqingViewItemDecoration : RecyclerView.ItemDecoration() {

    private val pageMarginTop = DisplayUtils.dp2px(16f)
    private val rowSpacing = DisplayUtils.dp2px(6f)
    private val marginBottomLast = DisplayUtils.dp2px(16f)
    private val columnEdgeSpacing = DisplayUtils.dp2px(16f)
    /**
     * This is the screen width minus four 64dp cells and 32dp, split six ways. For example, at
     * 1080px and 3x density: (1080 - 768 - 96) / 6 = 36px.
     */
    private val columnSpacing: Int =
        (ScreenUtil.getScreenWidth(AppEnv.getContext()) - DisplayUtils.dp2px(64f) * 4 - DisplayUtils.dp2px(32f)) / 6

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {

        val itemPosition = parent.getChildAdapterPosition(view)

        val left: Int
        val right: Int

        when (itemPosition % 4) {
            0 -> {
                left = columnEdgeSpacing
                right = columnSpacing
            }

            3 -> {
                left = columnSpacing
                right = columnEdgeSpacing
            }

            else -> {
                left = columnSpacing
                right = columnSpacing
            }
        }

        when {
            // This test comes before the last-row test, so with fewer than four items the
            // first-row offsets win and marginBottomLast never applies.
            itemPosition < 4 -> {
                outRect.set(left, pageMarginTop, right, 0)
            }

            // Only a trailing partial row matches. With 10 items the threshold is 10/4*4 = 8, so
            // positions 8 and 9 get marginBottomLast. With 8 items the threshold is 8, no position
            // reaches it, and the last full row keeps rowSpacing.
            itemPosition >= (parent.adapter?.itemCount ?: 0) / 4 * 4 -> {
                outRect.set(left, rowSpacing, right, marginBottomLast)
            }

            else -> {
                outRect.set(left, rowSpacing, right, rowSpacing)
            }
        }
    }
}
