/*
 * Shows a TSnackbarBaseView at full width on a parent view group for a fixed time. show adds and
 * animates the view, reports onShow, and schedules a timeout that calls dismiss with
 * DISMISS_EVENT_TIMEOUT. dismiss removes the view, cancels the pending timeout, and then reports
 * the event to the callback.
 */
package com.velmerio.matchmaking.snackbar

import android.view.ViewGroup

/**
 * A bar shown over the top of a screen: [show] puts its [view] (a TSnackbarView) on [parent] and
 * tells the callback; it goes away after [duration] ms or on [dismiss], telling the callback why.
 */
class TSnackbar(private val parent: ViewGroup, val view: TSnackbarBaseView, private val duration: Long) {

    var callback: Callback? = null
    private val timeout = Runnable { dismiss(DISMISS_EVENT_TIMEOUT) }

    val isShown: Boolean
        get() = view.parent === parent

    fun show() {
        parent.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        view.animateIn(0, ANIMATION_DURATION)
        callback?.onShow(this)
        view.postDelayed(timeout, duration)
    }

    fun dismiss(event: Int) {
        // This returns early once the view is no longer in parent. A second dismiss, or a timeout
        // after a manual dismiss, therefore reports nothing.
        if (!isShown) return
        view.removeCallbacks(timeout)
        parent.removeView(view)
        callback?.onDismiss(this, event)
    }

    /** Told when a snackbar shows and when it goes away, with the reason. */
    abstract class Callback {
        open fun onShow(snackbar: TSnackbar) {}

        open fun onDismiss(snackbar: TSnackbar, event: Int) {}
    }

    companion object {
        const val DISMISS_EVENT_ACTION = 1
        const val DISMISS_EVENT_TIMEOUT = 2
        const val DISMISS_EVENT_MANUAL = 3
        private const val ANIMATION_DURATION = 250
    }
}
