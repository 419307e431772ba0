package com.velmerio.matchmaking.live

import com.dalrivex.baseui.dialog.CustomDialogNew

internal class ShouldSwitchExclusiveDismissListener(private val callback: (Boolean) -> Unit) : CustomDialogNew.DismissListener() {

    /**
     * Reports true when the dialog ends through c() and false when it ends through d().
     */
    override fun c() {
        callback(true)
    }

    override fun d() {
        callback(false)
    }

    /**
     * The tag passed in is ignored, so this path never calls the callback.
     */
    override fun a(tag: Any?) {
    }
}
