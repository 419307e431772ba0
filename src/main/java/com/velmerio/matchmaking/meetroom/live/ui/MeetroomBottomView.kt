/*
 * A bottom control bar for a live room that inflates its layout into itself and forwards taps on
 * each icon to the optional listener. The avatar image is a single badge slot shared by a local
 * badge and a remote badge. Each setter stores the flags, and the remote URL, then calls
 * updateFirstChargeBadge, which draws whichever badge wins. When the global normal-room switch is
 * on, the fifth icon stays invisible and unread counts are ignored.
 */
package com.velmerio.matchmaking.meetroom.live.ui

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.config.GlobalConfigService
import com.velmerio.matchmaking.databinding.LayoutMeetroomBottomBinding
import com.dalrivex.imageloader.FrescoImageLoader

class MeetroomBottomView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    var listener: MeetroomBottomViewListener? = null

    /**
     * The constructor context must be an Activity, because the cast throws otherwise.
     */
    private val binding: LayoutMeetroomBottomBinding =
        LayoutMeetroomBottomBinding.inflate(LayoutInflater.from(context as Activity), this)

    private var remoteBadgeEnabled = false

    private var localBadgeEnabled = false

    private var remoteBadgeUrl: String?  = null

    init {
        binding.firstIcon.setOnClickListener {
            listener?.onLeftButtonClick()
        }
        binding.sixthIcon.setOnClickListener {
            listener?.onMicClick()
        }
        // The click picks the same badge that updateFirstChargeBadge shows, local first, so a tap
        // always reports the badge on screen.
        binding.avatarImage.setOnClickListener {
            if (localBadgeEnabled) {
                listener?.onLocalBadgeClick()
            } else if (remoteBadgeEnabled) {
                listener?.onRemoteBadgeClick()
            }
        }
        binding.thirdIcon.setOnClickListener {
            listener?.onGiftClick()
        }
        binding.secondIcon.setOnClickListener {
            listener?.onCenterButtonClick()
        }
        binding.fifthIcon.setOnClickListener {
            listener?.onRightButtonClick()
        }
        binding.fourthIcon.setOnClickListener {
            listener?.onExtraButtonClick()
        }
        // INVISIBLE keeps the icon's space in the layout, so the other icons do not shift.
        if (GlobalConfigService.isNormalRoomEnabled()) {
            binding.fifthIcon.visibility = INVISIBLE
        }
    }

    /**
     * The local badge takes priority. With local and remote both true, the invite drawable is
     * shown and the URL is ignored. With both false, the image is hidden but still takes up space.
     */
    private fun updateFirstChargeBadge() {
        if (localBadgeEnabled) {
            binding.avatarImage.visibility = VISIBLE
            FrescoImageLoader.getInstance().loadResourceId(binding.avatarImage, R.drawable.live_badges_invite)
        } else if (remoteBadgeEnabled) {
            binding.avatarImage.visibility = VISIBLE
            FrescoImageLoader.getInstance().loadUrl(binding.avatarImage, remoteBadgeUrl, "")
        } else {
            binding.avatarImage.visibility = INVISIBLE
        }
    }

    fun setMuted(mute: Boolean) {
        binding.sixthIcon.setImageResource(if (mute) {
            R.drawable.icon_live_bottom_mic_close
        } else {
            R.drawable.icon_live_bottom_mic_open
        })
    }

    fun setCButtonVisible(show: Boolean) {
        binding.secondIcon.visibility = if (show) VISIBLE else INVISIBLE
    }

    /**
     * 设置是否显示邀请点亮徽标
     */
    fun setLocalBadgeEnabled(show: Boolean) {
        localBadgeEnabled = show
        updateFirstChargeBadge()
    }

    fun setMicButtonVisible(show: Boolean) {
        binding.sixthIcon.visibility = if (show) VISIBLE else INVISIBLE
    }

    /**
     * The URL is stored even when show is false. It is only loaded when the remote badge is on and
     * the local one is off.
     */
    fun setRemoteBadge(show: Boolean, wanfanUrl: String?) {
        remoteBadgeEnabled = show
        remoteBadgeUrl = wanfanUrl
        updateFirstChargeBadge()
    }

    /**
     * For example, 150 shows "99+", 7 shows "7", and 0 or any negative count removes the view. In
     * a normal room the view is left as it is.
     */
    fun setUnreadCount(count: Long) {
        if (GlobalConfigService.isNormalRoomEnabled()) {
            return
        }
        binding.unreadCountView.also {
            if (count > 0) {
                it.visibility = VISIBLE
                it.text = if (count > 99) "99+" else "$count"
            } else {
                it.visibility = GONE
            }
        }
    }

    fun getGiftView(): View {
        return binding.thirdIcon
    }

    fun getFirstChargeView(): View {
        return binding.avatarImage
    }

}
