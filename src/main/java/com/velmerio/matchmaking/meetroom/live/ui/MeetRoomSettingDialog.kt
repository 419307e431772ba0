/*
 * Bottom dialog for one seat that shows the occupant's avatar and name and offers silence and kick
 * rows. bindSeat stores the seat and shows or hides each row from the given permissions. Row taps
 * pass the stored seat to the listener, log an event and dismiss. bindSeat must run before the
 * rows can act, because taps are ignored while no seat is stored.
 */
package com.velmerio.matchmaking.meetroom.live.ui

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isVisible
import com.veltazo.matchmaking.normalizeUrl
import com.velmerio.matchmaking.avatar.UserAvatarBean
import com.velmerio.matchmaking.databinding.DialogMeetroomSettingBinding
import com.velmerio.matchmaking.live.model.LinkSeat
import com.velmerio.matchmaking.statistics.EventManager
import com.dalrivex.baseui.dialog.BaseBottomDialog

class MeetRoomSettingDialog(context: Activity, private val listener: MeetRoomSettingListener) :
    BaseBottomDialog(context) {
    private val binding = DialogMeetroomSettingBinding.inflate(LayoutInflater.from(context))
    /**
     * Set by bindSeat. While null, the silence and kick taps return without acting or dismissing.
     */
    private var seat: LinkSeat? = null

    init {
        setContentView(binding.root)
        setCanceledOnTouchOutside(true)

        // Asks the listener to toggle the seat's audio, then dismisses.
        binding.subtitleText.setOnClickListener {
            val seatBean = seat ?: return@setOnClickListener
            listener.onSilenceSeat(seatBean)
            EventManager.sendEventWithFrom("silence_change_faceplate_click", "遇见房")
            dismiss()
        }
        // Asks the listener to remove the seat's occupant, then dismisses.
        binding.footerText.setOnClickListener {
            val seatBean = seat ?: return@setOnClickListener
            listener.onKickSeat(seatBean)
            EventManager.sendEventWithValue("seven_baoxiamai__click", "遇见房")
            dismiss()
        }
        // Closes the dialog without calling the listener.
        binding.valueText.setOnClickListener {
            dismiss()
        }
    }

    /**
     * The divider and its action row are always shown or hidden together.
     */
    private fun setRowVisible(divider: View, valueView: View, show: Boolean) {
        if (show) {
            divider.isVisible = true
            valueView.isVisible = true
        } else {
            divider.isVisible = false
            valueView.isVisible = false
        }
    }

    /**
     * If user_info is null, the avatar and name keep the values from the previous bind.
     */
    fun bindSeat(seat: LinkSeat, privacy: MeetRoomSettingPrivacy) {
        this.seat = seat
        val userInfo = seat.user_info
        userInfo?.let { userInfo ->
            val avatarBean = UserAvatarBean(
                normalizeUrl(userInfo.avatar), userInfo.isMale, false, 0, false, null
            )
            binding.avatar.setAvatarBean(avatarBean)
            binding.titleText.text = userInfo.nickname
        }
        setRowVisible(binding.topDivider, binding.subtitleText, privacy.hasAudioPermission())
        setRowVisible(binding.bottomDivider, binding.footerText, privacy.hasKickPermission())
        // The label offers the opposite of the current state: "开启声音" for a muted seat, "关闭声音"
        // otherwise.
        if (privacy.hasAudioPermission()) {
            binding.subtitleText.text = if (seat.isMute()) "开启声音" else "关闭声音"
        }
    }
}
