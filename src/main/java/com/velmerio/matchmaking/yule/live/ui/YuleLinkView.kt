/*
 * Renders one guest seat in a multi-seat link layout and forwards taps to a YuleLinkViewListener
 * along with the seat id. setupSeat must run first: it stores the seat number, live flag and
 * listener, and puts the tile in its empty state. Each later updateSeat call switches the tile
 * between empty and occupied, refreshes the cover icon, mute state and guest identity, and reports
 * whether the seat is unchanged. The playback, link and animation methods share their flags
 * through a YuleLinkViewData instance.
 */
package com.velmerio.matchmaking.yule.live.ui

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.veltazo.matchmaking.normalizeUrl
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.avatar.UserAvatarBean
import com.velmerio.matchmaking.databinding.LayoutYuleLinkBinding
import com.velmerio.matchmaking.live.model.LinkSeat
import com.dalrivex.baseui.manager.FontsManager
import com.tencent.rtmp.ui.TXCloudVideoView

class YuleLinkView(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {

    private val binding: LayoutYuleLinkBinding

    private var listener: YuleLinkViewListener? = null
    private var currentSeat: LinkSeat? = null
    private val data = YuleLinkViewData()

    /**
     * Reads data.seatId, which stays 0 until setupSeat runs, so taps before then report seat 0.
     */
    private val currentSeatId: Int
        get() = data.seatId

    init {
        // The context is cast to Activity, so building this view with any other kind of context
        // throws a ClassCastException.
        binding = LayoutYuleLinkBinding.inflate(LayoutInflater.from(context as Activity), this)
        binding.nameText.typeface = FontsManager.getAlternateBoldFont()
        binding.avatar.setOnClickListener {
            // 空麦位可邀请
            listener?.onSeatInviteClick(currentSeatId)
        }
        binding.container.setOnClickListener {
            // 静音
            listener?.onSeatMuteClick(currentSeatId)
        }
        binding.cover.setOnClickListener {
            // 连麦
            listener?.onSeatLinkClick(currentSeatId)
        }
        binding.nameText.setOnClickListener {
            listener?.onSeatLinkClick(currentSeatId)
        }
    }

    /**
     * An empty seat shows the invite avatar and hides the mute container, video and bottom bar. An
     * occupied seat shows the container and video but leaves the bottom bar as it was, so callers
     * follow with showLinkIndicator or showPlaceholder.
     */
    private fun updateViewVisibility(isEmpty: Boolean) {
        if (isEmpty) {
            // An empty seat's label is its number again.
            binding.nameText.text = "$currentSeatId"
            binding.avatar.visibility = View.VISIBLE
            binding.container.visibility = View.GONE
            binding.videoView.visibility = View.GONE
        } else {
            binding.avatar.visibility = View.GONE
            binding.container.visibility = View.VISIBLE
            binding.videoView.visibility = View.VISIBLE
        }
        if (isEmpty) {
            binding.bottomBar.visibility = View.GONE
        }
    }

    private fun showPlaceholder() {
        binding.bottomBar.visibility = View.GONE
        binding.videoView.visibility = View.VISIBLE
    }

    /**
     * Works opposite to showPlaceholder: the bottom bar appears and the video view is hidden, even
     * if updateViewVisibility(false) has just shown it.
     */
    private fun showLinkIndicator() {
        binding.bottomBar.visibility = View.VISIBLE
        binding.videoView.visibility = View.GONE
    }

    /**
     * 开始播放连麦流
     */
    fun startLinkVideo(): TXCloudVideoView {
        data.isPlaying = true
        updateViewVisibility(false)
        return binding.videoView
    }

    /**
     * 停止连麦
     */
    fun resetLink() {
        updateViewVisibility(true)
        data.isPublishing = false
        listener?.onMicStateChanged(currentSeatId, false)
    }

    /**
     * 获取渲染视图
     */
    fun getLinkVideoView():TXCloudVideoView {
        return binding.videoView
    }

    fun setupSeat(isLive: Boolean, seatId: Int, linkViewListener: YuleLinkViewListener) {
        data.isLive = isLive
        data.seatId = seatId
        listener = linkViewListener
        binding.nameText.text = "$seatId"
        updateViewVisibility(true)
    }

    fun playWaitingAnimation() {
        // Plays only while video is muted and audio is not, and a running animation is not
        // restarted. Because updateSeat always sets videoMute to true, after that call only the
        // audio flag decides.
        if (data.videoMute && !data.audioMute) {
            val animation = binding.animation
            if (animation.isAnimating) {
                return
            }
            animation.visibility = VISIBLE
            animation.playAnimation()
        }
    }

    fun hideWaitingAnimation() {
        binding.animation.visibility = GONE
    }
    /**
     * 清理麦位
     */
    fun clearSeat() {
        data.isPlaying = false
        updateViewVisibility(true)
        currentSeat = null
    }

    fun setEmptyStatus(emptyStatus: Int) {
        data.emptyStatus = emptyStatus
    }

    /**
     * 正在连麦
     */
    fun startLinking() {
        updateViewVisibility(false)
        data.isPublishing = true
        // updateViewVisibility(false) shows the video view first, and this call then hides it
        // again behind the bottom bar.
        showLinkIndicator()
        listener?.onMicStateChanged(currentSeatId, false)
    }

    /**
     * 设置数据
     */
    fun updateSeat(linkSeat: LinkSeat?, myId: String): Boolean {
        // True only when the old and new seats both exist and their stream and uid match;
        // TextUtils.equals counts two nulls as equal. For example, old s1/7 and new s1/7 gives
        // true, while the first seat after an empty one gives false.
        val isSame = currentSeat != null && linkSeat != null
                && TextUtils.equals(currentSeat?.stream, linkSeat.stream)
                && TextUtils.equals(currentSeat?.user_info?.uid, linkSeat.user_info?.uid)
        // In live mode the cover always shows link_mute; otherwise it uses link_mute only when the
        // seat belongs to myId.
        if (data.isLive) {
            binding.cover.setImageResource(R.drawable.link_mute)
        } else {
            // This checks the new seat's user; currentSeat still holds the previous one until
            // the next statement.
            if (TextUtils.equals(myId, linkSeat?.user_info?.uid)) {
                binding.cover.setImageResource(R.drawable.link_mute)
            } else {
                binding.cover.setImageResource(R.drawable.link_mute_you)
            }
        }
        currentSeat = linkSeat
        // A null seat returns the tile to empty, reports the mic closed to the listener and stops
        // the waiting animation.
        if (linkSeat == null) {
            // 取消连麦
            resetLink()
            hideWaitingAnimation();
        } else {
            updateViewVisibility(false)
            // videoMute is forced to true here, so the branch below always takes
            // showLinkIndicator.
            data.videoMute = true
            data.audioMute = linkSeat.isMute()
            // The cover's selected state mirrors the guest's audio mute.
            binding.cover.setSelected(data.audioMute)
            if (data.videoMute) {
                showLinkIndicator()
            } else {
                showPlaceholder()
            }

            // With no user_info, the previous avatar and name stay on screen.
            linkSeat.user_info?.let { seatUser ->
                val bean = UserAvatarBean(
                    normalizeUrl(seatUser.avatar),
                    seatUser.isMale,
                    false,
                    0,
                    false,
                    seatUser.a_frame)
                binding.userAvatar.setAvatarBean(bean)
                // A taken seat's label is its guest's name.
                binding.nameText.text = seatUser.nickname
            }
            // For a guest who is not muted, the animation stays as it was; only
            // playWaitingAnimation starts it.
            if (data.audioMute) {
                hideWaitingAnimation();
            }
        }
        return isSame
    }

    data class YuleLinkViewData(
        var isLive: Boolean = false,
        var seatId: Int = 0,
        var isEmpty: Boolean = true,
        var emptyStatus: Int = 0,
        var audioMute: Boolean = false,
        var videoMute: Boolean = false,
        var isPublishing: Boolean = false,
        var isPlaying: Boolean = false,
        var isPublishVideo: Boolean = false
    )

    enum class EmptyStatus() {
        EMPTY_LIVE,
        EMPTY_WATCH,
        EMPTY_APPLY
    }

    companion object

}
