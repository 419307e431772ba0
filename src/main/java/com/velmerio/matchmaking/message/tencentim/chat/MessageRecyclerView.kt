/*
 * A RecyclerView that calls an optional listener on each press-down that reaches its intercept
 * step, whether over an item or empty area, without consuming the event.
 */
package com.velmerio.matchmaking.message.tencentim.chat

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

class MessageRecyclerView : RecyclerView {
    private var emptySpaceClickListener: OnEmptySpaceClickListener? = null

    constructor(context: Context, attrs: AttributeSet?) : super(
        context, attrs
    )

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    )
    fun setEmptySpaceClickListener(listener: OnEmptySpaceClickListener?) {
        emptySpaceClickListener = listener
    }

    /**
     * The listener fires before super runs and its result is ignored, so scrolling and item
     * touches proceed as normal.
     */
    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        if (e.action == MotionEvent.ACTION_DOWN) {
            if (emptySpaceClickListener != null) {
                emptySpaceClickListener!!.onClick()
            }
        }
        return super.onInterceptTouchEvent(e)
    }
}
