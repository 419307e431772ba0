/*
 * Renders one mic seat in a multi-seat live room: an invite panel while the seat is empty, or,
 * once occupied, either a video surface or an avatar placeholder with nickname, mic icon,
 * contribution avatars and effects. setupLinkSeat must run first, since it stores the seat id that
 * every click callback sends and the listener that receives it. Later calls such as
 * updateLiveType, updateSeat and updateContributions read and write the shared viewData flags and
 * the last LinkSeat kept in seat. updateLinkLayout switches between the empty and occupied panels,
 * while showVideoLayout and showPlaceholderLayout choose what the occupied panel shows.
 */
package com.velmerio.matchmaking.proom.live.ui

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.veltazo.matchmaking.checkImageUrl
import com.veltazo.matchmaking.normalizeUrl
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.avatar.UserAvatarBean
import com.velmerio.matchmaking.contribution.model.ContributionsBean
import com.velmerio.matchmaking.databinding.LayoutProomLinkBinding
import com.velmerio.matchmaking.live.model.LinkSeat
import com.velmerio.matchmaking.live.model.LiveTypeBean
import com.velmerio.matchmaking.message.msgbean.MsgEmotionBean
import com.velmerio.matchmaking.statistics.EventManager
import com.velmerio.matchmaking.user.UserManager
import com.dalrivex.baseui.manager.FontsManager
import com.dalrivex.imageloader.FrescoImageLoader
import com.tencent.rtmp.ui.TXCloudVideoView

/**
 * 上麦子视图
 * 包括上麦按钮/用户信息等
 */
class ProomLinkView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    private val binding: LayoutProomLinkBinding

    // 事件监听
    private var listener: ProomLinkViewListener? = null

    // 麦上用户信息
    private var seat: LinkSeat? = null

    // 空麦位状态 点击邀请/申请上麦
    enum class EmptyStatus {
        /**
         * Only ordinals are used: setEmptyStatus compares its Int with them, so EMPTY_LIVE is 0,
         * EMPTY_WATCH 1 and EMPTY_APPLY 2, and reordering the constants changes which prompt an
         * Int selects.
         */
        EMPTY_LIVE,   // 点击邀请
        EMPTY_WATCH,  // 点击申请
        EMPTY_APPLY   // 等待同意
    }

    /**
     * Single mutable state for this seat; seatId stays 0 until setupLinkSeat runs, so clicks
     * before that report seat 0.
     */
    private val viewData = ProomLinkViewData()

    /**
     * liveType starts as the multiple-room value, so isAngelLive is false until updateLiveType
     * sets another type.
     */
    class ProomLinkViewData(
        // 是否在直播
        private var isLive: Boolean = false,

        // 座位Id
        private var seatId: Int = 0,

        // 麦位是否为空
        private var isEmpty: Boolean = true,

        // 直播模式
        private var liveType: Int = LiveTypeBean.LIVE_TYPE_MULTIPLE.value,

        // 是否显示数字
        private var showNum: Boolean = true,

        // 空麦位状态
        private var emptyStatus: Int = EmptyStatus.EMPTY_LIVE.ordinal,

        // 音频是否静音
        private var audioMute: Boolean = false,

        // 视频是否静音
        private var videoMute: Boolean = false,

        // 是否开麦
        private var isPublishing: Boolean = false,

        // 是否拉麦
        private var isPlaying: Boolean = false,

        // 是否发布视频
        private var isPublishVideo: Boolean = false
    ) {
        fun isLive() = isLive
        fun getSeatId() = seatId
        fun isShowNum() = showNum
        fun getLiveType() = liveType
        fun isAudioMuted() = audioMute
        fun isVideoMuted() = videoMute
        fun isAngelLive() = liveType == LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value

        fun setLive(isLive: Boolean) {
            this.isLive = isLive
        }

        fun setSeatId(seatId: Int) {
            this.seatId = seatId
        }

        fun setShowNum(showNum: Boolean) {
            this.showNum = showNum
        }

        fun setEmptyStatus(emptyStatus: Int) {
            this.emptyStatus = emptyStatus
        }

        fun setLiveType(liveType: Int) {
            this.liveType = liveType
        }

        fun setAudioMuted(audioMuted: Boolean) {
            this.audioMute = audioMuted
        }

        fun setVideoMuted(videoMuted: Boolean) {
            this.videoMute = videoMuted
        }

        fun setPublishing(publishing: Boolean) {
            this.isPublishing = publishing
        }

        fun setPlaying(playing: Boolean) {
            this.isPlaying = playing
        }

        fun setPublishVideo(publishVideo: Boolean) {
            this.isPublishVideo = publishVideo
        }
    }

    // 根据麦位id获取麦位图标
    companion object {
        /**
         * Seat ids 2 to 6 each map to their own heart drawable, and any other id, such as 1, 0 or
         * 9, keeps the yellowheart default; for example, seatId 4 returns blueheart.
         */
        fun getSeatIconRes(seatId: Int): Int {
            var icon = R.drawable.yellowheart
            when (seatId) {
                2 -> {
                    icon = R.drawable.greenheart
                }
                3 -> {
                    icon = R.drawable.hearts
                }
                4 -> {
                    icon = R.drawable.blueheart
                }
                5 -> {
                    icon = R.drawable.purpleheart
                }
                6 -> {
                    icon = R.drawable.redheart
                }
            }
            return icon
        }
    }

    /**
     * 初始化视图和点击事件
     */
    init {
        // The context must be an Activity, or this cast throws a ClassCastException.
        binding = LayoutProomLinkBinding.inflate(LayoutInflater.from(context as Activity), this)
        binding.textView2.typeface = FontsManager.getCondensedBoldFont()
        binding.textView4.typeface = FontsManager.getCondensedBoldFont()

        // constraintLayout2 is the panel updateLinkLayout shows for an empty seat, so its tap
        // means invite; constraintLayout1 is the occupied panel and reports a gift tap.
        binding.constraintLayout2.setOnClickListener { _: View ->
            listener?.onSeatInviteClick(seatId = getSeatId())
        }

        binding.constraintLayout1.setOnClickListener { _: View ->
            listener?.onSeatGiftClick(seatId = getSeatId())
        }

        // The mic icon and the seat-number label both report a mute tap for this seat.
        binding.imageView2.setOnClickListener { _: View ->
            listener?.onSeatMuteClick(seatId = getSeatId())
        }

        binding.textView4.setOnClickListener { _: View ->
            listener?.onSeatMuteClick(seatId = getSeatId())
        }

        // All three contribution avatars report the same ranking tap and send the same statistics
        // event.
        binding.draweeView1.setOnClickListener { _: View ->
            listener?.onSeatRankingClick(seatId = getSeatId())
            reportRankingClick()
        }

        binding.draweeView3.setOnClickListener { _: View ->
            listener?.onSeatRankingClick(seatId = getSeatId())
            reportRankingClick()
        }

        binding.draweeView4.setOnClickListener { _: View ->
            listener?.onSeatRankingClick(seatId = getSeatId())
            reportRankingClick()
        }

        // The nickname text and view2 both report a close tap.
        binding.textView5.setOnClickListener { _: View ->
            listener?.onSeatCloseClick(seatId = getSeatId())
        }

        binding.view2.setOnClickListener { _: View ->
            listener?.onSeatCloseClick(seatId = getSeatId())
        }
    }

    /**
     * 贡献榜单点击事件埋点
     */
    private fun reportRankingClick() {
        // Example: in an angel room the from value is angel_livingroom_video_rankinglist, and
        // every other live type sends the social value.
        EventManager.sendEventWithFrom(
            "seven_video_rankinglist_click", if (viewData.isAngelLive()) {
                "angel_livingroom_video_rankinglist"
            } else {
                "social_livingroom_video_rankinglist"
            }
        )
    }

    /**
     * Read at click time, so the callbacks send whatever id the latest setupLinkSeat stored.
     */
    private fun getSeatId(): Int {
        return viewData.getSeatId()
    }

    private fun resetPublishVideo() {
        viewData.setPublishVideo(false)
    }

    /**
     * 判断麦上布局显示
     */
    private fun updateLinkLayout(empty: Boolean) {
        // An empty seat shows constraintLayout2 and hides the occupied panel and the video.
        // Switching back to occupied restores only these three, so the placeholder and ranking
        // views hidden below return only through showPlaceholderLayout or updateContributions.
        binding.constraintLayout2.setVisibility(if (empty) View.VISIBLE else View.GONE)
        binding.constraintLayout1.setVisibility(if (!empty) View.VISIBLE else View.GONE)
        binding.videoView.setVisibility(if (empty) View.GONE else View.VISIBLE)

        if (empty) {
            binding.constraintLayout3.setVisibility(View.GONE)
            binding.draweeView2.setVisibility(View.GONE)
            binding.draweeView1.setVisibility(View.GONE)
            binding.draweeView3.setVisibility(View.GONE)
            binding.draweeView4.setVisibility(View.GONE)
            binding.emotionEffectView.setVisibility(View.GONE)
        }
        binding.textView4.setSelected(!empty)
    }

    /**
     * 展示连麦相关视图
     */
    private fun showVideoLayout() {
        // Video mode hides the constraintLayout3 placeholder and shows view1 with the video
        // surface; showPlaceholderLayout below does the exact inverse.
        binding.constraintLayout3.setVisibility(View.GONE)
        binding.view1.setVisibility(View.VISIBLE)
        binding.videoView.setVisibility(View.VISIBLE)

    }

    /**
     * 展示非连麦相关视图
     */
    private fun showPlaceholderLayout() {
        binding.constraintLayout3.setVisibility(View.VISIBLE)
        binding.view1.setVisibility(View.GONE)
        binding.videoView.setVisibility(View.GONE)
    }

    /**
     * 视频关闭且音频开启时播放麦位动画
     */
    fun playLottieEffect() {
        // Uses the mute flags stored by the last updateSeat: video muted with audio open plays,
        // and any other pair does nothing. The isAnimating check keeps a running animation from
        // restarting.
        if (viewData.isVideoMuted() && !viewData.isAudioMuted()) {
            if (binding.lottieView.isAnimating) {
                return
            }
            binding.lottieView.visibility = VISIBLE
            binding.lottieView.playAnimation()
        }
    }

    /**
     * 开始播放 直播间连麦流
     */
    fun startLinkVideo(): TXCloudVideoView {
        // Switches to the occupied panel without calling showVideoLayout, so view1 and
        // constraintLayout3 keep their previous visibility; the caller attaches the stream to the
        // returned view.
        viewData.setPlaying(true) // 开始连麦播放
        updateLinkLayout(empty = false) // 显示连麦界面
        return binding.videoView
    }

    /**
     * 结束播放 直播间连麦流
     */
    fun resetLinkState() {
        // Returns the seat to the empty panel and clears the publishing and publish-video flags.
        updateLinkLayout(empty = true) // 显示空麦位界面
        viewData.setPublishing(false) // 结束推麦
        resetPublishVideo()
    }

    /**
     * 获取连麦流承载容器
     */
    fun getLinkVideoView(): TXCloudVideoView {
        // Returns the same surface that startLinkVideo returns, but changes neither layout nor
        // flags.
        return binding.videoView
    }

    fun setupLinkSeat(
        isLive: Boolean,
        seatId: Int,
        showNum: Boolean,
        linkViewListener: ProomLinkViewListener
    ) {
        // Stores the live flag, id and number setting, then starts the seat in the empty layout.
        viewData.setLive(isLive)
        viewData.setSeatId(seatId) // 麦位id
        viewData.setShowNum(showNum) // 是否显示数字
        this.listener = linkViewListener

        // With showNum false both number labels are hidden with GONE; with true only their text is
        // set to the seat id, for example "3".
        if (showNum) {
            binding.textView4.setText(seatId.toString())
            binding.textView2.setText(seatId.toString())
        } else {
            binding.textView4.setVisibility(View.GONE)
            binding.textView2.setVisibility(View.GONE)
        }
        updateLinkLayout(empty = true)
    }

    /**
     * 设备是否支持连麦
     */
    fun isSupported(): Boolean {
        // Always returns true here.
        return true
    }

    /**
     * 隐藏播放麦位动画
     */
    fun hideLottieEffect() {
        binding.lottieView.visibility = View.GONE
    }

    /**
     * 清除麦位
     */
    fun clearSeat() {
        // Dropping seat makes updateContributions do nothing until updateSeat supplies a seat with
        // a uid.
        viewData.setLive(false)
        updateLinkLayout(empty = true)
        seat = null
    }

    /**
     * 设置麦位空视图状态
     */
    fun setEmptyStatus(emptyStatus: Int) {
        viewData.setEmptyStatus(emptyStatus)
        // Any other Int is stored but leaves the prompt text unchanged.
        if (emptyStatus == EmptyStatus.EMPTY_LIVE.ordinal) {
            binding.textView1.text = "点击邀请"
        } else if (emptyStatus == EmptyStatus.EMPTY_WATCH.ordinal) {
            binding.textView1.text = "申请上麦"
        } else if (emptyStatus == EmptyStatus.EMPTY_APPLY.ordinal) {
            binding.textView1.text = "等待同意..."
        }
    }

    /**
     * 更新直播类型
     */
    fun updateLiveType(liveType: Int) {
        viewData.setLiveType(liveType) // 直播间类型
        // Angel rooms get the angel seat background, and every other type gets the common one.
        if (liveType == LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value) { // 天使直播间底图
            FrescoImageLoader.getInstance()
                .loadResourceId(binding.draweeView6, R.drawable.seat_bg_angel)
        } else { // 普通直播间底图
            FrescoImageLoader.getInstance()
                .loadResourceId(binding.draweeView6, R.drawable.fqgzc_bg_seat)
        }

        // Seat icons change only when numbers are enabled. Multiple and encrypted multiple rooms
        // show the number label with a generic mic icon, while angel rooms hide the number and use
        // getSeatIconRes (seat 3 gets hearts). Other types leave both unchanged.
        if (viewData.isShowNum()) { // 是否显示数字
            if (liveType == LiveTypeBean.LIVE_TYPE_MULTIPLE.value || liveType == LiveTypeBean.LIVE_TYPE_ENCRYPT_MULTIPLE.value) {
                binding.textView2.visibility = View.VISIBLE
                FrescoImageLoader.getInstance()
                    .loadResourceId(binding.draweeView5, R.drawable.fqgzc_icon_mic_seat)
            } else if (liveType == LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value) {
                binding.textView2.visibility = View.GONE
                val icon = getSeatIconRes(seatId = viewData.getSeatId())
                FrescoImageLoader.getInstance().loadResourceId(binding.draweeView5, icon)
            }
        }
    }

    /**
     * 更新麦位用户头像
     */
    fun updateAvatar(show: Boolean, isMale: Boolean, avatar: String?) {
        if (show) {
            binding.draweeView7.setVisibility(View.VISIBLE)
            val resId = if (isMale) R.drawable.seat_default_man else R.drawable.seat_default_woman

            // A null or empty avatar sets the gender default directly; otherwise the URL is
            // loaded, with the gender default and transparent drawables passed to the loader.
            if (TextUtils.isEmpty(avatar)) {
                binding.draweeView7.setActualImageResource(resId)
            } else {
                FrescoImageLoader.getInstance().loadFromUrlOrResource(
                    binding.draweeView7, R.drawable.transparent,
                    resId, R.drawable.transparent, avatar, ""
                )
            }
        } else {
            binding.draweeView7.setVisibility(View.GONE)
        }
    }

    /**
     * 更新麦位等级勋章
     */
    fun updateLevelBadge(level: Int?, isMale: Boolean) {
        // The level badge replaces the seat number: both number labels are hidden whenever a badge
        // is set.
        binding.imageView1.setVisibility(View.VISIBLE) // 等级勋章展示
        binding.imageView1.setImageResource(UserManager.levelBadgeResByGender(level, isMale))
        binding.textView4.setVisibility(View.GONE)
        binding.textView2.setVisibility(View.GONE)
    }

    /**
     * 设置连麦流承载画面可见
     */
    fun openLinkVideo() {
        // The views switch to video before the listener hears open=true, so the callback can rely
        // on the surface already being visible.
        updateLinkLayout(false)
        viewData.setPublishing(true)
        showVideoLayout()
        listener?.onSeatOpenChanged(seatId = getSeatId(), true)
    }

    /**
     * 设置直播背景和头像承载画面可见
     */
    fun showLinkPlaceholder() {
        // Sets the same occupied state as openLinkVideo, but shows the placeholder and does not
        // notify the listener.
        updateLinkLayout(false)
        viewData.setPublishing(true)
        showPlaceholderLayout()
    }

    /**
     * 更新贡献榜单信息
     */
    fun updateContributions(contributions: ContributionsBean) {
        // Contributions are looked up by the uid of the seat set in updateSeat; with no seat or no
        // uid nothing changes.
        val uid = seat?.user_info?.uid
        if (uid != null) {
            var updateAvatars = false
            val avatars = contributions.getAvatars(uid)
            if (avatars != null) {
                val size = avatars.size
                if (size > 0) {
                    // Example: with two avatars the background and the first two views show, and
                    // draweeView4 becomes INVISIBLE rather than GONE, keeping its slot.
                    binding.draweeView2.setVisibility(View.VISIBLE) // 排行榜展示背景
                    binding.draweeView1.setVisibility(View.VISIBLE) // 排行榜用户1
                    FrescoImageLoader.getInstance().loadUrl(
                        binding.draweeView1, checkImageUrl(avatars[0]),
                        "link_contribute"
                    )
                } else {
                    binding.draweeView2.setVisibility(View.GONE) // 排行榜展示背景
                    binding.draweeView1.setVisibility(View.GONE) // 排行榜用户1
                }

                if (size > 1) {
                    binding.draweeView3.setVisibility(View.VISIBLE) // 排行榜用户2
                    FrescoImageLoader.getInstance().loadUrl(
                        binding.draweeView3, checkImageUrl(avatars[1]),
                        "link_contribute"
                    )
                } else {
                    binding.draweeView3.setVisibility(View.GONE) // 排行榜用户2
                }

                if (size > 2) {
                    binding.draweeView4.setVisibility(View.VISIBLE) // 排行榜用户3
                    FrescoImageLoader.getInstance().loadUrl(
                        binding.draweeView4, checkImageUrl(avatars[2]),
                        "link_contribute"
                    )
                } else {
                    binding.draweeView4.setVisibility(View.INVISIBLE) // 排行榜用户3
                }
                updateAvatars = true
            }

            // A null avatar list hides all ranking views in the same way.
            if (!updateAvatars) {
                binding.draweeView2.setVisibility(View.GONE)
                binding.draweeView1.setVisibility(View.GONE)
                binding.draweeView3.setVisibility(View.GONE)
                binding.draweeView4.setVisibility(View.INVISIBLE)
            }
            // The total is written even without avatars, and a null total shows 0.
            val total = contributions.getTotal(uid)
            val totalValue = total?.toLong() ?: 0L
            binding.textView3.text = totalValue.toString() // 贡献总值
        }
    }

    /**
     * 更新麦位信息
     */
    fun updateSeat(linkSeat: LinkSeat?, myId: String): Boolean {
        // TextUtils.equals treats two nulls as equal, so seats whose stream and uid are both null
        // count as the same. The result only goes back to the caller; this method redraws either
        // way.
        val sameSeat =
            seat != null && linkSeat != null && TextUtils.equals(seat?.stream, linkSeat?.stream) && TextUtils.equals(
                seat!!.user_info?.uid,
                linkSeat!!.user_info?.uid
            )

        // The mic icon is chosen from the seat given in this update.
        if (viewData.isLive()) { // 直播 显示开麦
            binding.imageView2.setImageResource(R.drawable.juanfei_mic_open)
        } else { // 非直播 展示用户静音
            // Outside a live stream the mic shows open only on the viewer's own seat in multiple
            // or encrypted multiple rooms. A null linkSeat never matches myId, so it gets the mute
            // icon.
            if (TextUtils.equals(
                    myId,
                    linkSeat?.user_info?.uid
                ) && (viewData.getLiveType() == LiveTypeBean.LIVE_TYPE_MULTIPLE.value || viewData.getLiveType() == LiveTypeBean.LIVE_TYPE_ENCRYPT_MULTIPLE.value)
            ) {
                binding.imageView2.setImageResource(R.drawable.juanfei_mic_open)
            } else {
                binding.imageView2.setImageResource(R.drawable.juanfei_mic_mute)
            }
        }
        // Stored before the branches, so updateContributions and later calls see the new seat.
        seat = linkSeat

        if (linkSeat == null) {
            resetLinkState() // 重置麦位状态
            hideLottieEffect() // 隐藏麦位帧动画
        } else { // 用户上麦
            updateLinkLayout(false) // 连麦画面展示
            // These flags feed playLottieEffect, and imageView2's selected state mirrors audio
            // mute.
            viewData.setVideoMuted(linkSeat.isVideoMute()) // 是否视频静音
            viewData.setAudioMuted(linkSeat.isMute()) // 是否音频静音
            binding.imageView2.setSelected(viewData.isAudioMuted()) // 是否音频静音

            // Muted video shows the avatar placeholder; otherwise the video surface shows.
            if (viewData.isVideoMuted()) { // 视频暂停 展示头像画面
                showPlaceholderLayout()
            } else { // 展示连麦画面
                showVideoLayout()
            }

            // 用户头像
            val userInfo = linkSeat.user_info ?: null
            // Without user_info, the avatar and nickname keep what the previous seat set.
            if (userInfo != null) {
                // Only the normalized avatar URL, the gender and a_frame come from the seat; the
                // other arguments are fixed.
                val userAvatarBean = UserAvatarBean(
                    normalizeUrl(userInfo.avatar),
                    userInfo.isMale,
                    false,
                    0,
                    false,
                    userInfo.a_frame
                )

                binding.avatarView.setAvatarBean(userAvatarBean)
                binding.textView5.text = userInfo.nickname
            }

            // Muted audio always hides the animation; unmuted audio leaves it for playLottieEffect
            // to start.
            if (viewData.isAudioMuted()) { // 音频暂停 隐藏帧动画
                hideLottieEffect()
            }
        }
        return sameSeat
    }

    /**
     * 播放表情动画
     */
    fun showEmotion(emotionMsg: MsgEmotionBean) {
        // This does not change the visibility of emotionEffectView, which updateLinkLayout hides
        // for an empty seat.
        binding.emotionEffectView.showEmotionEffect(emotionMsg)
    }
}
