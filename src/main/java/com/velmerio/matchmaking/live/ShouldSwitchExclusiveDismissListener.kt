package com.velmerio.matchmaking.live

import com.dalrivex.baseui.dialog.CustomDialogNew

internal class ShouldSwitchExclusiveDismissListener(private val callback: (Boolean) -> Unit) : CustomDialogNew.DismissListener {

    /**
     * Reports true when the dialog ends through onConfirm() and false when it ends through onCancel().
     */
    override fun onConfirm() {
        callback(true)
    }

    override fun onCancel() {
        callback(false)
    }

    /**
     * The tag passed in is ignored, so this path never calls the callback.
     */
    override fun onDismiss(tag: Any?) {
    }
}
