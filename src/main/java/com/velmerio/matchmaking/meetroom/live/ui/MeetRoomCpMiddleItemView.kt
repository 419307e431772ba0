/*
 * Renders one middle couple-seat tile with the same binding and click behaviour as the big tile.
 * bindData stores the link data and paints the on-seat user over any offline record. The click
 * handlers read that stored data and report through the listener set by setLiveListener. This tile
 * also has reset(), which clears the stored data and hides the view until show() makes it visible
 * again.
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
import com.velmerio.matchmaking.databinding.LayoutMeetroomCpMiddleItemBinding
import com.velmerio.matchmaking.meetroom.live.model.MeetRoomLinkViewData
import com.velmerio.matchmaking.message.msgbean.MsgEmotionBean
import com.dalrivex.utils.UserUtils

class MeetRoomCpMiddleItemView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs), MeetRoomCpBaseItemView {

    private val binding: LayoutMeetroomCpMiddleItemBinding
    /**
     * Null before the first bind and after reset(); while null, every click handler does nothing.
     */
    private var linkData: MeetRoomLinkViewData? = null
    private var listener: MeetRoomLinkViewListener? = null

    /**
     * When true, bindData keeps whatever badge icon is already set.
     */
    private var isLive = false

    init {
        // The context must be an Activity, or this cast throws during construction.
        binding = LayoutMeetroomCpMiddleItemBinding.inflate(LayoutInflater.from(context as Activity), this)
        setOnClickListener {
            linkData?.let {
                listener?.onSeatInvite(it.seatId)
            }
        }
        // The badge reports a seat click; the body tap above reports a seat invite.
        binding.badgeImage.setOnClickListener {
            linkData?.let {
                listener?.onSeatClick(it.seatId)
            }
        }
        binding.secondText.setOnClickListener {
            // A present seat is preferred over the offline record even when that seat has no
            // user_info, in which case nothing is reported.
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
    }

    /**
     * Own uid, read once and used in bindData to choose the close icon for the viewer's own seat.
     */
    private val selfUid = UserUtils.getUid()

    // Plays the speaking animation only for an occupied, unmuted seat
    override fun playEffect() {
        val isMute = linkData?.seat?.isMute() ?: true
        // Skips a restart when the animation is already running.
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
        // Painted first so that a seated user, handled next, overwrites these same views.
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
                // anyone else's; two null uids also count as equal.
                if (!isLive) {
                    if (TextUtils.equals(selfUid, user.uid)) {
                        binding.badgeImage.setImageResource(R.drawable.ic_match_seat_close)
                    } else {
                        binding.badgeImage.setImageResource(R.drawable.ic_match_seat_lock)
                    }
                }
                // A seat whose mute state cannot be read counts as unmuted here, while playEffect
                // treats a missing seat as muted.
                val isMute = data.seat?.isMute() ?: false
                binding.badgeImage.setSelected(isMute)
                if (isMute) {
                    hideLottie()
                }
            }
        }
        // With neither source holding a user, the avatar and name are blanked, the badge is
        // unmuted and the animation is hidden.
        if (data.offline == null && data.seat?.user_info == null) {
            binding.avatarView.setAvatarBean(UserAvatarBean("", false, false, 0, false, null))
            binding.secondText.text = ""
            binding.badgeImage.setSelected(false)
            hideLottie()
        }
    }

    fun reset() {
        // Clearing the data makes later clicks no-ops; the content view calls bindSeat afterwards,
        // which shows the view again.
        linkData = null
        visibility = View.GONE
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
