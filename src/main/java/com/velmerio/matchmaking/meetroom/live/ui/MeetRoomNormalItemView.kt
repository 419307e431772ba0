/*
 * Renders one seat: an empty state with invite and leave actions, or an occupied state with
 * avatar, nickname, seat number, value, mute icon, a speaking animation and a choice label.
 * bindData stores the seat data that the click handlers and animation checks later read. setLive
 * supplies the listener and live flag and must come first, since bindData branches on isLive.
 * During step 2 the fourth label shows the seat's choice state, and in one case it becomes a
 * button that locks the seat.
 */
package com.velmerio.matchmaking.meetroom.live.ui

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.veltazo.matchmaking.normalizeUrl
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.avatar.UserAvatarBean
import com.velmerio.matchmaking.databinding.LayoutMeetroomNormalItemBinding
import com.velmerio.matchmaking.meetroom.live.model.MeetRoomLinkViewData
import com.velmerio.matchmaking.meetroom.live.model.MeetRoomStep
import com.velmerio.matchmaking.message.msgbean.MsgEmotionBean
import com.dalrivex.baseui.manager.FontsManager
import com.dalrivex.utils.UserUtils

class MeetRoomNormalItemView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {
    companion object

    private val binding =
        LayoutMeetroomNormalItemBinding.inflate(LayoutInflater.from(context as Activity), this)

    /**
     * Current user's uid, read once at construction and compared with the seat occupant to tell
     * the own seat apart.
     */
    private val uid = UserUtils.getUid()

    private var isLive = false

    private var listener: MeetRoomLinkViewListener? = null

    /**
     * Null until the first bindData, and every click handler returns early while it is null.
     */
    private var linkData: MeetRoomLinkViewData? = null

    init {
        // The seatId!! calls throw if bound data carries a null seatId.
        binding.containerLayout.setOnClickListener {
            if (linkData == null) return@setOnClickListener
            listener?.onSeatLeave(linkData?.seatId!!)
        }
        binding.footerLayout.setOnClickListener {
            if (linkData == null) return@setOnClickListener
            listener?.onSeatInvite(linkData?.seatId!!)
        }
        binding.imageView.setOnClickListener {
            if (linkData == null) return@setOnClickListener
            listener?.onSeatClick(linkData?.seatId!!)
        }
        // Does nothing when the seat is empty or its user info is null.
        binding.labelTwo.setOnClickListener {
            val seat = linkData?.seat ?: return@setOnClickListener
            listener?.onUserInfoClick(seat.user_info?.toInfoBean() ?: return@setOnClickListener)
        }
        binding.labelThree.setTypeface(FontsManager.getAlternateBoldFont())
    }

    /**
     * true shows the empty container and hides the footer. false does the reverse.
     */
    private fun showEmptyView(show: Boolean) {
        if (show) {
            binding.containerLayout.visibility = VISIBLE
            binding.footerLayout.visibility = GONE
        } else {
            binding.containerLayout.visibility = GONE
            binding.footerLayout.visibility = VISIBLE
        }
    }

    /**
     * Returns without starting if there is no bound seat, the seat is muted, or the animation is
     * already running, so repeated calls do not restart it.
     */
    fun playSpeakingAnimation() {
        val seat = linkData?.seat
        val show = linkData != null && seat != null && !seat.isMute()
        if (!show) {
            return
        }
        if (binding.animationView.isAnimating) {
            return
        }
        binding.animationView.isVisible = true
        binding.animationView.playAnimation()
    }

    fun showEmotion(emotionMsg: MsgEmotionBean) {
        binding.emotionEffectView.showEmotionEffect(emotionMsg)
    }

    /**
     * The data is stored before the empty check, so handlers on an empty seat still have a seatId
     * to report.
     */
    fun bindData(data: MeetRoomLinkViewData) {
        linkData = data
        // Clears any click handler left from an earlier bind. Only the "选他/选她" branch below
        // attaches a new one.
        binding.labelFour.setOnClickListener(null)
        if (data.seat == null) {
            showEmptyView(true)
            binding.labelFour.visibility = GONE
            hideSpeakingAnimation()
            return
        }
        showEmptyView(false)
        binding.labelThree.text = data.seatId.toString()
        binding.labelOne.text = data.value.toString()
        // With a seat but no user info, binding stops here, leaving avatar, name, label four and
        // mute state from the previous bind.
        val userInfo = data.seat?.user_info ?: return
        val isMale = userInfo.isMale
        binding.labelThree.isSelected = isMale
        binding.dividerView.isSelected = isMale
        val userAvatarBean = UserAvatarBean(normalizeUrl(userInfo.avatar), isMale, false, 0, false, null)
        binding.avatarView.setAvatarBean(userAvatarBean)
        binding.labelTwo.text = userInfo.nickname
        // When live, the image keeps whatever it showed before. When not live, it shows the self
        // icon on the user's own seat and the mute icon on others.
        if (!this@MeetRoomNormalItemView.isLive) {
            if (TextUtils.equals(uid, userInfo.uid)) {
                binding.imageView.setImageResource(R.mipmap.maixu_self_select)
            } else {
                binding.imageView.setImageResource(R.mipmap.meetroom_mute)
            }
        }
        // The choice label appears only in step 2 and never on the current user's own seat.
        if (data.step == MeetRoomStep.STEP_2.ordinal) {
            if (TextUtils.equals(uid, userInfo.uid)) {
                binding.labelFour.visibility = GONE
            } else {
                binding.labelFour.visibility = VISIBLE
                // cpId 3 on an ungrouped seat shows "选了3" on the b3 background, tinted by sex. A
                // grouped seat uses b2.
                if (this@MeetRoomNormalItemView.isLive) {
                    if (data.cpId > 0) {
                        if (data.grouped) {
                            binding.labelFour.setBackgroundResource(R.drawable.shape_29_b2)
                        } else {
                            binding.labelFour.setBackgroundResource(R.drawable.shape_29_b3)
                            binding.labelFour.isSelected = isMale
                        }
                        binding.labelFour.text = "选了" + data.cpId
                    } else {
                        binding.labelFour.setBackgroundResource(R.drawable.shape_29_b1)
                        binding.labelFour.text = "未选"
                    }
                } else {
                    // Only when the viewer is linked and has not chosen this seat does the label
                    // become a tappable button that calls onHeartClick.
                    if (data.meLinked) {
                        if (data.mySelect) {
                            binding.labelFour.setBackgroundResource(R.drawable.shape_29_b3)
                            binding.labelFour.isSelected = isMale
                            binding.labelFour.text = "我的心动"
                        } else {
                            binding.labelFour.setBackgroundResource(R.drawable.shape_29_b2)
                            binding.labelFour.text = if (isMale) "选他" else "选她"
                            binding.labelFour.setOnClickListener {
                                onHeartClick(it)
                            }
                        }
                    } else {
                        if (data.cpId > 0) {
                            binding.labelFour.setBackgroundResource(R.drawable.shape_29_b3)
                            binding.labelFour.isSelected = isMale
                            binding.labelFour.text = "已选"
                        } else {
                            binding.labelFour.setBackgroundResource(R.drawable.shape_29_b1)
                            binding.labelFour.text = "未选"
                        }
                    }
                }
            }
        } else {
            binding.labelFour.visibility = GONE
        }
        // A muted seat selects the image and stops the animation. Unmuting does not restart it
        // until the next playSpeakingAnimation.
        val isMute = data.seat?.isMute() ?: false
        binding.imageView.isSelected = isMute
        if (isMute) {
            hideSpeakingAnimation()
        }
    }

    /**
     * Passing false leaves nameText as it was set before.
     */
    fun setLive(isLive: Boolean, listener: MeetRoomLinkViewListener) {
        this.listener = listener
        this.isLive = isLive
        if (isLive) {
            binding.nameText.text = "点击邀请"
        }
    }

    fun hideSpeakingAnimation() {
        binding.animationView.isVisible = false
    }

    /**
     * Reports the bound seat id for locking, and does nothing if no data is bound.
     */
    private fun onHeartClick(view: View) {
        val data = linkData ?: return
        listener?.onSeatLock(data.seatId!!)
    }
}
