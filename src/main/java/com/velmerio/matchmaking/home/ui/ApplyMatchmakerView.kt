/*
 * A Fresco image view that the user can drag. A MyDragListener set up at construction receives its
 * touches, and setDragRect supplies the area it may move within.
 */
package com.velmerio.matchmaking.home.ui

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import com.facebook.drawee.view.SimpleDraweeView
import com.velmerio.matchmaking.baseui.MyDragListener

class ApplyMatchmakerView(
    context: Context,
    attrs: AttributeSet?
) : SimpleDraweeView(context, attrs), MyDragListener.OnDragTouchCallback {
    companion object {

    }

    private var dragListener :MyDragListener = MyDragListener(this)
    /**
     * This block runs after dragListener is initialized above, so the listener exists before it is
     * configured and attached.
     */
    init {
        dragListener.setAutoPullToBorder(false)
        dragListener.setDragEnabled(true)
        dragListener.setOnDragTouchCallback(this)
        this.setOnTouchListener(dragListener)
    }

    override fun onDragStart() {

    }

    override fun onDragEnd() {

    }

    fun setDragRect(dragRect: Rect) {
        this.dragListener.setDragRect(dragRect)
    }
}
