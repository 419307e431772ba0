package com.velmerio.matchmaking.input

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/**
 * Only the left fading edge is forced off; whether the right edge shows still depends on fading
 * edges being enabled.
 */
class FadeRightRecycleView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {
        // No fade on the left edge, so only the right edge fades
        override fun getLeftFadingEdgeStrength(): Float {
            return 0f
        }
    }
