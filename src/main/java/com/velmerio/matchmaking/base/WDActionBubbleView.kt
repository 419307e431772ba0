/*
 * Stacks two views top to bottom, centred horizontally. The first is a 36dp-tall horizontal
 * container with the bg_chat_action background, and the second is an arrow image beneath it. The
 * container starts with no children. The other fields hold sizes and a colour computed at
 * construction.
 */
package com.velmerio.matchmaking.base

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout

import com.velmerio.matchmaking.R
import com.dalrivex.env.AppEnv
import com.dalrivex.utils.DisplayUtils

class WDActionBubbleView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val container = LinearLayout(context)
    private val containerHeight = DisplayUtils.dp2px(36f)
    private val bubbleHeight = DisplayUtils.dp2px(58f)
    private val textColor = Color.WHITE
    private val lineWidth = DisplayUtils.dp2px(1f)
    private val color = AppEnv.getContext().resources.getColor(R.color.color_bg_line_1)

    /**
     * The container is added before the arrow because this vertical layout stacks children in
     * insertion order, which keeps the arrow below the container.
     */
    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        container.orientation = HORIZONTAL
        val lp = LayoutParams(LayoutParams.WRAP_CONTENT, containerHeight)
        container.setBackgroundResource(R.drawable.bg_chat_action)
        addView(container, lp)
        val arrow = ImageView(context)
        arrow.setImageResource(R.drawable.bg_chat_action_arrow)
        addView(arrow)
    }

}
