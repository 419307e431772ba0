/*
 * Base class for snackbar contents. The first time the view is attached, it inflates the
 * subclass's layout into itself and then calls initViews. Subclasses can therefore find their
 * views only from initViews on.
 */
package com.velmerio.matchmaking.snackbar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

/**
 * The content of a TSnackbar: a subclass names its layout, finds its views, and animates them in
 * and out. The layout is inflated, and initViews called, when the view is first attached.
 */
abstract class TSnackbarBaseView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private var inflated = false

    abstract fun getLayoutResId(): Int

    abstract fun initViews()

    abstract fun animateIn(delay: Int, time: Int)

    abstract fun animateOut(delay: Int, time: Int)

    abstract fun setContentClickListener(listener: OnClickListener?)

    abstract fun setActionClickListener(listener: OnClickListener?)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!inflated) {
            // The flag is set before inflating, so a later re-attach, such as show after dismiss,
            // neither inflates a second copy nor reruns initViews.
            inflated = true
            LayoutInflater.from(context).inflate(getLayoutResId(), this, true)
            initViews()
        }
    }
}
