/*
 * Full-screen dialog whose two setters write straight into the bound views, so contentText and
 * expire can be set before it shows or while it shows.
 */
package com.velmerio.matchmaking.watch.ui

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.baseui.ConfirmDialogListener
import com.velmerio.matchmaking.databinding.DialogBalanceNotEnoughBinding

/**
 * Tells a guest on a paid mic that the roses are running out, and how long is left; sure opens
 * the recharge, cancel closes.
 */
class DialogBalanceNotEnough(context: Context, private val listener: ConfirmDialogListener) :
    Dialog(context, R.style.FullScreenDialogStyle) {

    private val binding = DialogBalanceNotEnoughBinding.inflate(LayoutInflater.from(context))

    var contentText: String? = null
        set(value) {
            field = value
            binding.messageText.text = value
        }

    /** Seconds left on the mic with the balance there is. */
    var expire: Long? = null
        set(value) {
            field = value
            // With expire set, say to 45, the title shows 45 seconds left; with null it shows the
            // short title without a count.
            binding.titleText.text = if (value != null) "余额不足，剩余${value}秒" else "余额不足"
        }

    init {
        setContentView(binding.root)
        // None of the three buttons dismisses the dialog; the listener decides. Both close and
        // cancel report as cancel.
        binding.confirmText.setOnClickListener { listener.onSureClicked() }
        binding.cancelText.setOnClickListener { listener.onCancelClicked() }
        binding.closeImage.setOnClickListener { listener.onCancelClicked() }
    }

    fun dismissDialog() {
        // Guarded so that a call on a dialog that is not showing does nothing.
        if (isShowing) {
            dismiss()
        }
    }
}
