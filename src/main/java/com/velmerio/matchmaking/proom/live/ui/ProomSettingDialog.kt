/*
 * A bottom dialog of actions on one seat. bindSeat must run first: it stores the seat, fills the
 * avatar and nickname when user_info exists, and shows or hides the mute, switch and kick rows
 * according to ProomSettingPrivacy. Each visible row's label is taken from the seat's current
 * state. A mute, switch or kick click hands the stored seat to ProomSettingListener and then
 * dismisses. Avatar and title taps dismiss only when canDismiss returns true. Until a seat is
 * bound, every click except row2 does nothing.
 */
package com.velmerio.matchmaking.proom.live.ui

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import com.veltazo.matchmaking.normalizeUrl
import com.velmerio.matchmaking.avatar.UserAvatarBean
import com.velmerio.matchmaking.databinding.DialogProomSettingBinding
import com.velmerio.matchmaking.live.model.LinkSeat
import com.dalrivex.baseui.dialog.BaseBottomDialog

class ProomSettingDialog(
    context: Activity,
    private val isAngle: Boolean,
    private val listener: ProomSettingListener
) : BaseBottomDialog(context) {

    /**
     * This is null until bindSeat runs, and the handlers that need it return early while it is
     * null.
     */
    private var currentSeat: LinkSeat? = null
    private val binding = DialogProomSettingBinding.inflate(LayoutInflater.from(context))

    init {
        setContentView(binding.root)
        // A touch outside the dialog also closes it.
        setCanceledOnTouchOutside(true)
        binding.avatarView.setOnClickListener { onConfirmClick(it) }
        binding.titleText.setOnClickListener { onCancelClick(it) }
        binding.row1Text.setOnClickListener { onMuteToggleClick(it) }
        binding.row3Text.setOnClickListener { onSwitchVideoClick(it) }
        binding.row4Text.setOnClickListener { onKickClick(it) }
        binding.row2Text.setOnClickListener { onCloseClick(it) }
    }

    private fun onConfirmClick(view: View) {
        val seat = currentSeat ?: return
        // The listener decides; a false result leaves the dialog open.
        if (listener.canDismiss(seat)) {
            dismiss()
        }
    }

    private fun onCloseClick(view: View) {
        // Closes without calling the listener, even when no seat is bound.
        dismiss()
    }

    private fun onCancelClick(view: View) {
        val seat = currentSeat ?: return
        if (listener.canDismiss(seat)) {
            dismiss()
        }
    }

    private fun onMuteToggleClick(view: View) {
        val seat = currentSeat ?: return
        // The listener runs before dismiss, and the dialog closes whatever the listener does.
        listener.onToggleMute(seat)
        dismiss()
    }

    private fun onSwitchVideoClick(view: View) {
        val seat = currentSeat ?: return
        listener.onSwitchVideo(seat)
        dismiss()
    }

    private fun onKickClick(view: View) {
        val seat = currentSeat ?: return
        listener.onKick(seat)
        dismiss()
    }

    /**
     * Keeps a row and its divider in step, so a hidden row leaves no stray divider.
     */
    private fun setRowVisible(divider: View, valueView: View, show: Boolean) {
        if (show) {
            divider.visibility = View.VISIBLE
            valueView.visibility = View.VISIBLE
        } else {
            divider.visibility = View.GONE
            valueView.visibility = View.GONE
        }
    }

    public fun bindSeat(seat: LinkSeat, privacy: ProomSettingPrivacy) {
        currentSeat = seat
        // If user_info is null, the avatar and title keep whatever they showed before.
        seat.user_info?.let { userInfo ->
            val avatarBean = UserAvatarBean(
                normalizeUrl(userInfo.avatar),
                userInfo.isMale,
                false,
                0,
                false,
                null
            )
            binding.avatarView.setAvatarBean(avatarBean)
            binding.titleText.text = userInfo.nickname
        }
        setRowVisible(binding.row1Divider, binding.row1Text, privacy.audioPermission)
        setRowVisible(binding.row3Divider, binding.row3Text, privacy.switchAVPermission)
        setRowVisible(binding.row4Divider, binding.row4Text, privacy.kickPermission)
        // The label is set only for a visible row and switches with seat.isMute(), so it reflects
        // the current state.
        if (privacy.audioPermission) {
            binding.row1Text.setText(if (seat.isMute()) "开启声音" else "关闭声音")
        }
        if (privacy.switchAVPermission) {
            // The label switches with seat.isVideoMute().
            binding.row3Text.setText(if (seat.isVideoMute()) "切换视频" else "切换音频")
        }
    }
}
