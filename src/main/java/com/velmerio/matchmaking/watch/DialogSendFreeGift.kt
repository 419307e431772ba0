/*
 * A modal dialog built on the DialogSendGift layout. It holds a selectable toggle and two action
 * texts, and it passes each action to a ConfirmDialogListener. Each path through it also writes
 * the free-gift prompt flag in PrivacyViewModel. That flag depends on the button pressed and on
 * the toggle's selected state at that moment.
 */
package com.velmerio.matchmaking.watch

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.baseui.ConfirmDialogListener
import com.velmerio.matchmaking.databinding.DialogSendGiftBinding
import com.velmerio.matchmaking.setting.model.PrivacyViewModel
import com.velmerio.matchmaking.statistics.EventManager

class DialogSendFreeGift(context: Context, dialogListener: ConfirmDialogListener?) :
    Dialog(context, R.style.DialogStyle) {
    /**
     * The binding is inflated in the property initializer, so it already exists when init calls
     * setContentView.
     */
    private var binding: DialogSendGiftBinding = DialogSendGiftBinding.inflate(LayoutInflater.from(context))
    private var listener: ConfirmDialogListener? = null

    init {
        setContentView(binding.root)
        setCanceledOnTouchOutside(false)
        // The dialog is not cancelable, so it closes only through the two action texts.
        setCancelable(false)
        listener = dialogListener
        bindClickListeners()
    }

    private fun bindClickListeners() {
        binding.contentLayout.setOnClickListener { view -> onSelectToggleClick(view) }
        binding.priceText.setOnClickListener { view -> onConfirmClick(this, view) }
        binding.countText.setOnClickListener { view -> onSkipClick(this, view) }
    }

    private fun onSelectToggleClick(view: View) {
        val selected = view.isSelected
        view.isSelected = !selected
        // The event fires only when the toggle was selected before this click, meaning the user
        // has just deselected it.
        if (selected) {
            EventManager.sendEvent("confirm_free_sendout_popup")
        }
    }

    private fun onConfirmClick(dialog: DialogSendFreeGift, view: View) {
        // The price text reports onCancelClicked, and it always turns the prompt back on, whatever
        // the toggle state.
        dialog.listener?.onCancelClicked()
        PrivacyViewModel.setFreeGiftPromptEnabled(true)
        dialog.dismiss()
    }

    private fun onSkipClick(dialog: DialogSendFreeGift, view: View) {
        dialog.listener?.onSureClicked()
        // Keep asking only when the toggle is not selected
        PrivacyViewModel.setFreeGiftPromptEnabled(!dialog.binding.contentLayout.isSelected)
        dialog.dismiss()
    }

    fun setConfirmText(confirmText: String) {
        binding.nameText.text = confirmText
        // Selecting the toggle here and disabling the prompt keeps the stored flag in step with
        // the toggle until the user changes it.
        binding.contentLayout.isSelected = true
        PrivacyViewModel.setFreeGiftPromptEnabled(false)
    }
}
