/*
 * Pull-to-refresh header for SwipeToLoadLayout that shows only a centred spinner. Every trigger
 * callback is empty, so the header looks the same at each swipe stage.
 */
package com.velmerio.matchmaking.message2.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar
import android.widget.RelativeLayout
import com.aspsine.swipetoloadlayout.SwipeRefreshTrigger
import com.aspsine.swipetoloadlayout.SwipeTrigger
import com.dalrivex.utils.DisplayUtils

class MessageLoadHeader(context: Context, attrs: AttributeSet?)
    : RelativeLayout(context, attrs), SwipeRefreshTrigger, SwipeTrigger {

    private val progressBar: ProgressBar

    init {
        progressBar = ProgressBar(context)
        // A 20dp square, converted to pixels for the screen density and centred in the header.
        val size = DisplayUtils.dp2px(20.0f)
        val params = LayoutParams(size, size)
        params.addRule(CENTER_IN_PARENT)
        addView(progressBar, params)
    }

    override fun onPrepare() {
    }

    override fun onMove(y: Int, isComplete: Boolean, automatic: Boolean) {
    }

    override fun onRefresh() {
    }

    override fun onRelease() {
    }

    override fun onReset() {
    }

    override fun onComplete() {
    }
}
