package com.velmerio.matchmaking.input

import android.content.Context
import android.util.AttributeSet
import android.widget.HorizontalScrollView

/**
 * Forcing the left strength to zero leaves the right fade, when fading edges are enabled, to
 * scroll position.
 */
class FadeRightScrollView(context: Context, attrs: AttributeSet?) :
    HorizontalScrollView(context, attrs) {
        // No fade on the left edge, so only the right edge fades
        override fun getLeftFadingEdgeStrength(): Float {
            return 0f
        }
    }
