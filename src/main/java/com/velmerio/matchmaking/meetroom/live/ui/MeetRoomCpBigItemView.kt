/*
 * Renders one large couple-seat tile in the meet room. bindData stores the seat's
 * MeetRoomLinkViewData and paints seat number, value, avatar, nickname and mute badge from either
 * the offline record or the on-seat user; the on-seat user is painted last, so it wins when both
 * exist. The click handlers set up in init read that stored data when tapped, so taps before the
 * first bind, or before setLiveListener supplies a listener, do nothing. The isLive flag decides
 * whether bindData changes the badge icon, so it should be set before data arrives.
 */
package com.velmerio.matchmaking.meetroom.live.ui

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.veltazo.matchmaking.normalizeUrl
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.avatar.UserAvatarBean
import com.velmerio.matchmaking.databinding.LayoutMeetroomCpBigItemBinding
import com.velmerio.matchmaking.meetroom.live.model.MeetRoomLinkViewData
import com.velmerio.matchmaking.message.msgbean.MsgEmotionBean
import com.dalrivex.baseui.manager.FontsManager
import com.dalrivex.utils.UserUtils

class MeetRoomCpBigItemView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs), MeetRoomCpBaseItemView {

    private val binding: LayoutMeetroomCpBigItemBinding
    /**
     * Last bound data, null until bindData runs, and read by all three click handlers.
     */
    private var linkData: MeetRoomLinkViewData? = null
    private var listener: MeetRoomLinkViewListener? = null
    /**
     * When true, bindData leaves the badge icon unchanged instead of choosing the close or lock
     * icon.
     */
    private var isLive = false

    init {
        // Inflation casts the context to Activity, so this view must be built with an Activity
        // context or the cast throws.
        binding = LayoutMeetroomCpBigItemBinding.inflate(LayoutInflater.from(context as Activity), this)
        setOnClickListener {
            linkData?.let {
                listener?.onSeatInvite(it.seatId)
            }
        }
        // A badge tap reports a seat click, while a tap on the tile body above reports a seat
        // invite.
        binding.badgeImage.setOnClickListener {
            linkData?.let {
                listener?.onSeatClick(it.seatId)
            }
        }
        binding.secondText.setOnClickListener {
            // A non-null seat takes precedence, so the offline record is used only when seat is
            // null; a seat without user_info reports nothing.
            val info = if (linkData?.seat != null) {
                linkData?.seat?.user_info?.toInfoBean()
            } else if (linkData?.offline != null) {
                linkData?.offline?.toUserInfoBean()
            } else {
                null
            }
            info?.let {
                listener?.onUserInfoClick(it)
            }
        }
        binding.thirdText.typeface = FontsManager.getAlternateBoldFont()
    }

    /**
     * Own uid, read once at construction and compared in bindData to pick the close icon for the
     * viewer's own seat.
     */
    private val selfUid = UserUtils.getUid()

    // Plays the speaking animation only for an occupied, unmuted seat
    override fun playEffect() {
        val isMute = linkData?.seat?.isMute() ?: true
        // The isAnimating check keeps a running animation from being restarted on repeated calls.
        if (!isMute && !binding.animationView.isAnimating()) {
            binding.animationView.visibility = View.VISIBLE
            binding.animationView.playAnimation()
        }
    }

    override fun showEmotion(emotionMsg: MsgEmotionBean) {
        binding.emotionView.showEmotionEffect(emotionMsg)
    }

    override fun bindData(data: MeetRoomLinkViewData) {
        linkData = data
        binding.thirdText.text = "${data.seatId}"
        binding.firstText.text = "${data.value}"
        // The offline user is painted first; the seat branch below overwrites the same views when
        // the seat has a user.
        if (data.offline != null) {
            val user = data.offline!!
            val isMale = user.isMale()
            binding.thirdText.isSelected = isMale
            binding.dividerView.isSelected = isMale
            binding.avatarView.setAvatarBean(UserAvatarBean(normalizeUrl(user.avatar), isMale, false, 0, false, null))
            binding.secondText.text = user.nickname
            binding.nameText.visibility = View.VISIBLE
        }
        if (data.seat != null) {
            val user = data.seat!!.user_info
            if (user != null) {
                binding.nameText.visibility = View.GONE
                val isMale = user.isMale
                binding.thirdText.isSelected = isMale
                binding.dividerView.isSelected = isMale
                binding.avatarView.setAvatarBean(UserAvatarBean(normalizeUrl(user.avatar), isMale, false, 0, false, null))
                binding.secondText.text = user.nickname
                // Outside live mode the badge shows close on the viewer's own seat and lock on
                // anyone else's; TextUtils.equals also counts two nulls as equal.
                if (!isLive) {
                    if (TextUtils.equals(selfUid, user.uid)) {
                        binding.badgeImage.setImageResource(R.drawable.ic_match_seat_close)
                    } else {
                        binding.badgeImage.setImageResource(R.drawable.ic_match_seat_lock)
                    }
                }
                // The selected state marks the badge as muted, and a muted seat has its speaking
                // animation hidden at once.
                binding.badgeImage.setSelected(data.seat?.isMute() ?: false)
                if (data.seat?.isMute() == true) {
                    hideLottie()
                }
            }
        }
        // With no user from either source the tile shows a blank avatar and name, an unmuted badge
        // and no animation.
        if (data.offline == null && data.seat?.user_info == null) {
            binding.avatarView.setAvatarBean(UserAvatarBean("", false, false, 0, false, null))
            binding.secondText.text = ""
            binding.badgeImage.setSelected(false)
            hideLottie()
        }
    }

    fun setLiveListener(isLive: Boolean, listener: MeetRoomLinkViewListener) {
        this.isLive = isLive
        this.listener = listener
    }

    fun hideLottie() {
        binding.animationView.visibility = View.GONE
    }

    override fun show() {
        visibility = View.VISIBLE
    }
}
