/*
 * A bottom sheet offering follow, report and block actions for a user. updateState stores the
 * current follow and block flags and sets the matching labels. Each tap forwards the stored flag
 * to the UserMoreListener and then dismisses the dialog.
 */
package com.velmerio.matchmaking.user.ui

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import com.velmerio.matchmaking.databinding.DialogUserMoreBinding
import com.dalrivex.baseui.dialog.BaseBottomDialog

class UserMoreDialog(context: Activity) : BaseBottomDialog(context) {

    private var followed = false
    private var blocked = false
    private var listener: UserMoreListener? = null
    /**
     * Declared before init, so the binding already exists when setContentView runs.
     */
    private val binding = DialogUserMoreBinding.inflate(LayoutInflater.from(context))

    init {
        setContentView(binding.root)
        setCanceledOnTouchOutside(true)
        bindClickListeners()
    }

    private fun bindClickListeners() {
        binding.actionThreeText.setOnClickListener { onFollowClicked(it) }
        binding.actionTwoText.setOnClickListener { onReportClicked(it) }
        binding.actionOneText.setOnClickListener { onBlockClicked(it) }
    }

    private fun onFollowClicked(v: View) {
        // Passes the state from before the tap, so true means the user is currently followed. With
        // no listener set, the tap only dismisses.
        listener?.onFollow(followed)
        dismiss()
    }

    private fun onReportClicked(v: View) {
        listener?.onReport()
        dismiss()
    }

    private fun onBlockClicked(v: View) {
        listener?.onBlock(blocked)
        dismiss()
    }

    fun setListener(userMoreListener: UserMoreListener) {
        this.listener = userMoreListener
    }

    /**
     * Call this before showing; until then both flags are false and the labels come from the
     * layout.
     */
    fun updateState(isFollowed: Boolean, isBlocked: Boolean) {
        followed = isFollowed
        blocked = isBlocked
        binding.actionThreeText.setText(if (isFollowed) "取消关注" else "关注")
        binding.actionOneText.setText(if (isBlocked) "取消拉黑" else "拉黑")
    }

}
