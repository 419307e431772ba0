package com.velmerio.matchmaking.watch.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The area above the rooms of [com.velmerio.matchmaking.watch.WatchDetailActivity2] that holds
 * its guide overlay.
 */
class LiveGuideView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs)
