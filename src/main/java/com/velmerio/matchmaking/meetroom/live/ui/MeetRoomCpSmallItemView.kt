/*
 * Renders one small seat tile: the seat number, the occupant's avatar with gender state, a video
 * and mute icon, and click routing to a MeetRoomLinkViewListener. configure sets live mode and the
 * listener. Call it before bindData, because bindData reads isLive to decide whether to set the
 * video icon. bindData stores the seat data that both click handlers read later; reset drops that
 * data and hides the tile.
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
import com.velmerio.matchmaking.databinding.LayoutMeetroomCpSmallItemBinding
import com.velmerio.matchmaking.meetroom.live.model.MeetRoomLinkViewData
import com.velmerio.matchmaking.message.msgbean.MsgEmotionBean
import com.dalrivex.utils.UserUtils

class MeetRoomCpSmallItemView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs), MeetRoomCpBaseItemView {
    private val binding = LayoutMeetroomCpSmallItemBinding.inflate(LayoutInflater.from(context as Activity), this)
    /**
     * Read once when the view is created, then compared with the occupant's uid to choose the
     * own-seat video icon.
     */
    private val currentUid = UserUtils.getUid()
    private var linkData: MeetRoomLinkViewData? = null
    private var listener: MeetRoomLinkViewListener? = null
    private var isLive = false

    init {
        setOnClickListener { view->
            val data = linkData
            if (data != null) {
                val item = data
                val listener = listener
                // In live mode a tile tap opens the seat; otherwise it sends an invite. seatId
                // must be non-null, or the !! throws.
                if (isLive) {
                    listener?.onSeatClick(item.seatId!!)
                } else {
                    listener?.onSeatInvite(item.seatId!!)
                }
            }
        }
        binding.imageView.setOnClickListener { view->
            val data = linkData
            if (data != null) {
                val item = data
                val listener = listener
                // The icon tap always reports onSeatClick, whatever the mode.
                listener?.onSeatClick(item.seatId!!)
            }

        }
    }
    override fun playEffect() {

    }

    override fun show() {
        visibility = View.VISIBLE
    }

    override fun showEmotion(emotionMsg: MsgEmotionBean) {
        return
    }

    override fun bindData(data: MeetRoomLinkViewData) {
        linkData = data
        binding.textView.text = data.seatId.toString()
        val v = data.seat
        // An empty seat or a missing user_info clears the previous occupant's avatar, gender
        // styling and icon.
        if (v != null) {
            val info = v.user_info
            if (info != null) {
                val isMale = info.isMale
                binding.textView.isSelected = isMale
                binding.placeholderView.isSelected = isMale

                binding.avatarView.setAvatarBean(UserAvatarBean(normalizeUrl(info.avatar), isMale, false, 0, false, null))
                // In live mode the icon's drawable is left as it was, and only its mute state is
                // updated below.
                if (!isLive) {
                    if (TextUtils.equals(currentUid, info.uid)) {
                        binding.imageView.setImageResource(R.mipmap.meet_room_live_seat_video)
                    } else {
                        binding.imageView.setImageResource(R.mipmap.meet_room_live_seat_video_other)
                    }
                }
                // The icon's selected state carries the seat's mute flag.
                binding.imageView.isSelected = v.isMute()
            }

        }
        if (v?.user_info == null) {
            binding.textView.isSelected = false
            binding.placeholderView.isSelected = false
            binding.avatarView.setAvatarBean(UserAvatarBean("", false, false, 0, false, null))
            binding.imageView.setImageDrawable(null)
            binding.imageView.isSelected = false
        }
    }

    fun reset() {
        // With linkData cleared, both click handlers do nothing until bindData runs again.
        linkData = null
        visibility = View.GONE
    }

    fun configure(isLive: Boolean, listener: MeetRoomLinkViewListener) {
        this.isLive = isLive
        this.listener = listener
    }


}
