/*
 * Shows a single tappable mic-request control that works in one of two modes. In invite mode it
 * shows an invite prompt or the pending request count. In apply mode its text, or its sound
 * button, follows the link status. The setters store mode, invite count, status and mute flag in
 * fields and redraw the views, and the root click handler reads those same fields to choose which
 * listener callback fires. Until setInviteMode or setStatus is called, a tap routes as apply mode
 * with IDLE status and fires onApply.
 */
package com.velmerio.matchmaking.party.ui

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout

import com.velmerio.matchmaking.databinding.LayoutPartyApplyBinding
import com.velmerio.matchmaking.watch.LinkWatchStatus

/**
 * 上麦申请视图
 *
 */
class PartyApplyView(context: Context?, attrs: AttributeSet?) : RelativeLayout(context, attrs) {

    /**
     * The inflater is built from the context cast to Activity, so a context that is not an
     * Activity throws ClassCastException when the view is constructed.
     */
    private val binding: LayoutPartyApplyBinding = LayoutPartyApplyBinding
            .inflate(LayoutInflater.from(context as Activity), this)
    private var listener: PartyApplyListener? = null
    private var inviteMode = false
    private var hasInvites = false
    private var muted = false
    /**
     * Holds a LinkWatchStatus ordinal rather than the enum, so callers of setStatus pass ordinal
     * values and every comparison uses .ordinal.
     */
    private var status = LinkWatchStatus.IDLE.ordinal

    init {
        binding.root.setOnClickListener {
            // In invite mode a tap always goes to onShowInvite with whether the last count was
            // above zero. In apply mode CONNECT fires onDismiss, IDLE fires onApply, and APPLY,
            // ACCEPT or any other value does nothing.
            if (inviteMode) {
                listener?.onShowInvite(hasInvites)
            } else {
                if (status == LinkWatchStatus.CONNECT.ordinal) {
                    listener?.onDismiss()
                } else if (status == LinkWatchStatus.IDLE.ordinal) {
                    listener?.onApply()
                }
            }
        }
    }

    /**
     * Resets to the text-only layout and hides the sound button. The separator is unselected in
     * invite mode and selected in apply mode, and hasInvites and status are left unchanged.
     */
    fun setInviteMode(canInvite: Boolean) {
        inviteMode = canInvite
        binding!!.messageText.visibility = VISIBLE
        binding!!.buttonLayout.visibility = GONE
        if (canInvite) {
            binding!!.separatorView.isSelected = false
            binding!!.messageText.text = "邀请\n上麦"
        } else {
            binding!!.separatorView.isSelected = true
            binding!!.messageText.text = "申请\n上麦"
        }
    }

    /**
     * Runs whether or not invite mode is on and always rewrites the message text. For example, 3
     * gives "3人\n申请" with the separator selected, while 0 or a negative count restores the invite
     * prompt.
     */
    fun setInviteCount(inviteCount: Int) {
        if (inviteCount > 0) {
            hasInvites = true
            binding!!.separatorView.isSelected = true
            binding!!.messageText.text = "${inviteCount}人\n申请"
        } else {
            hasInvites = false
            binding!!.separatorView.isSelected = false
            binding!!.messageText.text = "邀请\n上麦"
        }
    }

    /**
     * The status is stored in every mode so taps route on it, but the views change only in apply
     * mode. ACCEPT leaves them as they were, and IDLE or any unlisted value shows the apply
     * prompt.
     */
    fun setStatus(status: Int) {
        this.status = status
        if (!inviteMode) {
            when (status) {
                LinkWatchStatus.APPLY.ordinal -> {
                    binding!!.buttonLayout.visibility = GONE
                    binding!!.messageText.visibility = VISIBLE
                    binding!!.separatorView.isSelected = false
                    binding!!.messageText.text = "已申请"
                }
                // Swaps the message text for the button layout, whose title is set to the unmuted
                // label here without reading the muted field.
                LinkWatchStatus.CONNECT.ordinal -> {
                    binding!!.separatorView.isSelected = false
                    binding!!.buttonLayout.visibility = VISIBLE
                    binding!!.messageText.visibility = GONE
                    binding!!.titleText.text = "关闭声音"
                }
                LinkWatchStatus.ACCEPT.ordinal -> {}
                else -> {
                    binding!!.separatorView.isSelected = true
                    binding!!.buttonLayout.visibility = GONE
                    binding!!.messageText.visibility = VISIBLE
                    binding!!.messageText.text = "申请\n上麦"
                }
            }
        }
    }

    /**
     * Only changes the icon's selected state and the button title, not visibility; in this class
     * the button layout is made visible only by setStatus with CONNECT.
     */
    fun setMuted(mute: Boolean) {
        muted = mute
        if (muted) {
            binding!!.iconView.isSelected = true
            binding!!.titleText.text = "开启声音"
        } else {
            binding!!.iconView.isSelected = false
            binding!!.titleText.text = "关闭声音"
        }
    }

    fun setListener(listener: PartyApplyListener?) {
        this.listener = listener
    }
}
