/*
 * Shows a bottom sheet of actions for one blocked user: the nickname as a header, plus
 * view-profile, remove-block and cancel rows. The two action rows call the listener first and then
 * dismiss the dialog.
 */
package com.velmerio.matchmaking.setting.view

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import com.velmerio.matchmaking.databinding.DialogBlackActionBinding
import com.dalrivex.baseui.dialog.BaseBottomDialog

class BlackActionDialog(context: Activity, private val listener: BlackActionListener) : BaseBottomDialog(context) {

    private val binding = DialogBlackActionBinding.inflate(LayoutInflater.from(context));

    init {
        setContentView(binding.root);
        // Tapping outside the sheet dismisses it without calling the listener, the same as tapping
        // cancel.
        setCanceledOnTouchOutside(true);

        bindListeners();
    }

    private fun bindListeners() {
        // The row-to-action mapping relies on the layout order: third opens the profile, fourth
        // removes the block and first cancels.
        binding.thirdActionText.setOnClickListener(::onProfileClicked)
        binding.fourthActionText.setOnClickListener(::onRemoveClicked)
        binding.firstActionText.setOnClickListener(::onCancelClicked)
    }

    private fun onRemoveClicked(v: View) {
        listener.onRemoveBlock();
        dismiss();
    }

    private fun onProfileClicked(v: View) {
        listener.onViewProfile();
        dismiss();
    }

    private fun onCancelClicked(v: View) {
        dismiss();
    }

    /**
     * Call this before show(); the second row only shows text and has no click handler.
     */
    fun setNickname(nickName: String) {
        binding.secondActionText.text = nickName;
    }
}
