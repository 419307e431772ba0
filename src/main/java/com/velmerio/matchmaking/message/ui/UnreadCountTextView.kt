package com.velmerio.matchmaking.message.ui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.dalrivex.utils.DisplayUtils

/**
 * Red unread badge: white count text on a red pill that grows with the text.
 */
class UnreadCountTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        val size = DisplayUtils.dp2px(16f)
        background = GradientDrawable().apply {
            setColor(Color.parseColor("#FF3B30"))
            cornerRadius = size / 2f
        }
        setTextColor(Color.WHITE)
        textSize = 10f
        gravity = Gravity.CENTER
        minWidth = size
        minHeight = size
        val padding = DisplayUtils.dp2px(4f)
        setPadding(padding, 0, padding, 0)
    }
}
