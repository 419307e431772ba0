/*
 * Renders one link seat of a live room, either as empty controls with an invitation text or as an
 * occupied tile that shows the holder as video or as an avatar footer. bind applies role and
 * gender styling and routes clicks to a LiveLinkViewListener. After that, bindSeat, releaseSeat,
 * resetLink, startVideoLink and showSelfSeat move the tile between the empty, playing and
 * publishing states. setLiveType should be called before those switches, because the exclusive
 * voice type makes them show the avatar footer instead of the video view. The occupant, the config
 * and the flags in viewData are the shared state that refreshSeatView reads when it redraws.
 */
package com.velmerio.matchmaking.live.ui

import android.animation.Animator
import android.app.Activity
import android.content.Context
import android.graphics.Color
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
import com.velmerio.matchmaking.databinding.LayoutLiveLinkBinding
import com.velmerio.matchmaking.live.model.LinkSeat
import com.velmerio.matchmaking.live.model.LiveTypeBean
import com.velmerio.matchmaking.message.msgbean.MsgEmotionBean
import com.velmerio.matchmaking.statistics.EventManager
import com.velmerio.matchmaking.user.UserManager
import com.velmerio.matchmaking.watch.ui.TextureVideoViewOutlineProvider
import com.dalrivex.imageloader.FrescoImageLoader
import com.dalrivex.utils.DisplayUtils
import com.dalrivex.utils.ThreadUtils
import com.tencent.rtmp.ui.TXCloudVideoView

class LiveLinkView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    private var listener: LiveLinkViewListener? = null
    private lateinit var binding: LayoutLiveLinkBinding

    /**
     * Current occupant, where null means the seat is empty. bindSeat compares the new seat against
     * it before replacing it, and releaseSeat and resetLink clear it.
     */
    private var seat: LinkSeat? = null
    /**
     * Set only by bind, so until then getSeatId yields 0 and every listener callback reports seat
     * 0.
     */
    private var config: LinkViewConfig? = null
    /**
     * Holds the role, gender, live type and the playing and publishing flags that the state
     * switches below read and write.
     */
    private val viewData = LinkViewData()

    private fun getSeatId(): Int {
        return config?.seatId ?: 0
    }

    init {
        // The context is cast to Activity, so the view has to be created with an Activity context.
        // The two-argument inflate puts the layout's children directly inside this view.
        binding = LayoutLiveLinkBinding.inflate(LayoutInflater.from(context as Activity), this)
    }

    /**
     * Must run before the seat calls, because it sets the config, the role flags and the listener
     * that they use. Calling it again re-installs the click handlers and replaces the animator
     * listener rather than adding a second one.
     */
    fun bind(linkConfig: LinkViewConfig, matchmaker: Boolean, male: Boolean, linkListener: LiveLinkViewListener) {
        this.config = linkConfig
        viewData.matchmaker = matchmaker
        viewData.male = male

        // The matchmaker tile gets 8dp rounded corners and hides the guest avatar, name and
        // invitation texts. A guest tile gets a gender background instead.
        if (matchmaker) {
            // Live video round corner for host
            outlineProvider = TextureVideoViewOutlineProvider(DisplayUtils.dp2px(8f))
            clipToOutline = true

            binding.mainAvatar.visibility = View.GONE
            binding.actionBar.visibility = View.GONE
            binding.mainName.visibility = View.GONE
            binding.nameOne.visibility = View.GONE
            binding.nameTwo.visibility = View.GONE
            binding.nameThree.visibility = View.GONE

            // Live change mute position of host
            if (binding.muteIcon.layoutParams != null) {
                (binding.muteIcon.layoutParams as ConstraintLayout.LayoutParams).bottomMargin =
                    DisplayUtils.dp2px(4f)
            }

            // Both margin changes are skipped when the view has no layout params yet, so the cast
            // is never applied to null.
            if (binding.secondAvatar.layoutParams != null) {
                (binding.secondAvatar.layoutParams as ConstraintLayout.LayoutParams).bottomMargin = 0
            }

        } else {
            // Guest seat background
            binding.effectContainer.setBackgroundResource(if (male) R.drawable.bg_live_bottom_male else R.drawable.bg_live_bottom_female)
            // The footer color follows the seat's gender, not the viewer's.
            if (male) {
                binding.footerLayout.setBackgroundColor(Color.parseColor("#B44CFF"))
            } else {
                binding.footerLayout.setBackgroundColor(Color.parseColor("#C952CC"))
            }

            // Outside live mode, the empty seat compares the seat gender with the viewer's gender
            // to choose its text. The same gender shows the clickable self-offer in nameOne, and
            // the opposite gender shows a prompt in nameThree. For example, a male seat with a
            // female viewer shows suitable_lady. In live mode these texts keep their layout
            // defaults.
            if (!linkConfig.isLive) {
                binding.nameTwo.visibility = View.GONE
                if (male) {
                    if (linkConfig.mineIsMale) {
                        binding.nameOne.setText(R.string.I_am_the_marriage_candidate)
                        binding.nameOne.visibility = View.VISIBLE
                        binding.nameThree.visibility = View.GONE
                    } else {
                        binding.nameOne.visibility = View.GONE
                        binding.nameThree.visibility = View.VISIBLE
                        binding.nameThree.setText(R.string.suitable_lady)
                    }
                } else {
                    if (linkConfig.mineIsMale) {
                        binding.nameOne.visibility = View.GONE
                        binding.nameThree.visibility = View.VISIBLE
                        binding.nameThree.setText(R.string.suitable_gentleman)
                    } else {
                        binding.nameOne.setText(R.string.i_am_the_lady)
                        binding.nameOne.visibility = View.VISIBLE
                        binding.nameThree.visibility = View.GONE
                    }
                }
            }
        }

        // viewData.isEmpty decides whether the empty-seat controls start shown; the same switch is
        // used again on every seat change.
        setControlsVisible(viewData.isEmpty)

        bindListeners(linkListener)
    }

    /**
     * Each handler reads the seat id at click time through getSeatId, so a later config change is
     * picked up without rebinding.
     */
    private fun bindListeners(l: LiveLinkViewListener) {
        listener = l
        // nameOne is the invitation text on an empty seat and is also the view that actionView
        // returns.
        binding.nameOne.setOnClickListener {
            listener?.onSeatInvite(getSeatId())
        }

        // Both the link container and frameOne request a kick. bindSeat hides frameOne when the
        // holder is the current user.
        binding.linkContainer.setOnClickListener {
            listener?.onSeatKick(getSeatId())
        }

        binding.frameOne.setOnClickListener {
            listener?.onSeatKick(getSeatId())
        }

        binding.muteIcon.setOnClickListener {
            listener?.onSeatOption(getSeatId())
        }

        // All three contribution avatars open the ranking and log the same event.
        binding.avatarOne.setOnClickListener {
            listener?.onRankingClick(getSeatId())
            EventManager.sendEvent("video_rankinglist_click")
        }

        binding.avatarThree.setOnClickListener {
            listener?.onRankingClick(getSeatId())
            EventManager.sendEvent("video_rankinglist_click")
        }

        binding.avatarFour.setOnClickListener {
            listener?.onRankingClick(getSeatId())
            EventManager.sendEvent("video_rankinglist_click")
        }

        // The event value depends on two flags, whether the room is live and whether this is the
        // matchmaker tile, which gives four distinct values.
        binding.frameTwo.setOnClickListener {
            listener?.onSpeedyPresent(getSeatId())
            if (config?.isLive == true) {
                if (viewData.matchmaker) {
                    EventManager.sendEventWithValue(
                        "video_speedy_present_click",
                        "live_hongniang_videoframe"
                    )
                } else {
                    EventManager.sendEventWithValue(
                        "video_speedy_present_click",
                        "live_jiabin_videoframe"
                    )
                }
            } else {
                if (viewData.matchmaker) {
                    EventManager.sendEventWithValue(
                        "video_speedy_present_click",
                        "view_hongniang_videoframe"
                    )
                } else {
                    EventManager.sendEventWithValue(
                        "video_speedy_present_click",
                        "view_jiabin_videoframe"
                    )
                }
            }
        }

        // The avatar, the action bar and the name all open the seat's mini card and log the same
        // event.
        binding.mainAvatar.setOnClickListener {
            listener?.onSeatMiniCard(getSeatId())
            EventManager.sendEventWithFrom("video_honouredguest_minicard_click", "3人房")
        }

        binding.actionBar.setOnClickListener {
            listener?.onSeatMiniCard(getSeatId())
            EventManager.sendEventWithFrom("video_honouredguest_minicard_click", "3人房")
        }

        binding.mainName.setOnClickListener {
            listener?.onSeatMiniCard(getSeatId())
            EventManager.sendEventWithFrom("video_honouredguest_minicard_click", "3人房")
        }

        // Clearing first stops repeated bind calls from stacking several listeners on the
        // animation.
        binding.animationView.removeAllAnimatorListeners()
        binding.animationView.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            // Hiding on both end and cancel makes the effect one-shot: showEffect makes it visible
            // and this hides it again. The hide is posted to the main thread because it changes a
            // view.
            override fun onAnimationEnd(animation: Animator) {
                ThreadUtils.runOnMainThread {
                    binding.animationView.visibility = View.GONE
                }
            }

            override fun onAnimationCancel(animation: Animator) {
                ThreadUtils.runOnMainThread {
                    binding.animationView.visibility = View.GONE
                }
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
    }

    /**
     * Voice presentation: the footer is shown and the overlay and video are hidden.
     */
    private fun showAvatarState() {
        binding.footerLayout.visibility = View.VISIBLE
        binding.overlayView.visibility = View.GONE
        binding.videoView.visibility = View.GONE
    }

    /**
     * Video presentation: the footer is hidden and the overlay and video are shown.
     */
    private fun showVideoState() {
        binding.footerLayout.visibility = View.GONE
        binding.overlayView.visibility = View.VISIBLE
        binding.videoView.visibility = View.VISIBLE
    }

    /**
     * visible=true is the empty seat: the effect container is shown, the link container and video
     * are hidden, and the contribution avatars and emotion view are cleared. visible=false shows
     * the link container and video but leaves the contribution avatars untouched, so
     * showContributions decides them.
     */
    private fun setControlsVisible(visible: Boolean) {
        binding.effectContainer.visibility = if (visible) View.VISIBLE else View.GONE
        binding.linkContainer.visibility = if (!visible) View.VISIBLE else View.GONE
        binding.videoView.visibility = if (visible) View.GONE else View.VISIBLE

        if (visible) {
            binding.avatarTwo.visibility = View.GONE
            binding.avatarOne.visibility = View.GONE
            binding.avatarThree.visibility = View.GONE
            binding.avatarFour.visibility = View.GONE
            binding.emotionView.visibility = View.GONE
        }
    }

    /**
     * Replaces the occupant and returns true only when both the old and new seats are non-null and
     * share the same stream and uid. For example, old {s1, uid 7} and new {s1, uid 7} gives true,
     * while a null new seat or a different stream gives false. The comparison runs before
     * this.seat is overwritten.
     */
    fun bindSeat(seat: LinkSeat?, myId: String): Boolean {
        var equalSeat = false
        if (this.seat != null && seat != null && TextUtils.equals(
                this.seat?.stream,
                seat.stream
            ) && TextUtils.equals(this.seat?.user_info?.uid, seat.user_info?.uid)
        ) {
            equalSeat = true
        }

        this.seat = seat
        val usrId = seat?.user_info?.uid
        // With an empty or missing uid, the mute icon and frameOne keep their previous state. The
        // current user's own seat gets the self mute selector and no kick frame, and anyone else's
        // seat gets the host selector and the kick frame.
        if (!TextUtils.isEmpty(usrId)) {
            if (TextUtils.equals(myId, usrId)) {
                binding.muteIcon.setImageResource(R.drawable.selector_live_mute)
                binding.frameOne.visibility = View.GONE
            } else {
                binding.muteIcon.setImageResource(R.drawable.selector_live_mute_host)
                binding.frameOne.visibility = View.VISIBLE
            }
        }

        // A null seat goes through releaseSeat, which also reports the seat as closed to the
        // listener.
        if (seat == null) {
            releaseSeat()
            hideEffect()
        } else {
            // setControlsVisible(false) makes the video view visible, so the live-type check has
            // to come after it to hide the video again for the exclusive voice type.
            setControlsVisible(false)
            binding.muteIcon.isSelected = seat.isMute()

            if (viewData.liveType == LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value) {
                showAvatarState()
            } else {
                showVideoState()
            }

            // The matchmaker tile refreshes only the second avatar and the title, because bind hid
            // its guest views.
            if (viewData.matchmaker) {
                val user = seat.user_info
                if (user != null) {
                    binding.secondAvatar.setAvatarBean(
                        UserAvatarBean(
                            normalizeUrl(user.avatar),
                            user.isMale,
                            false,
                            0,
                            false,
                            user.a_frame
                        )
                    )
                    binding.mainTitle.text = user.nickname
                }
            } else {
                val user = seat.user_info
                if (user != null) {
                    val userAvatarBean = UserAvatarBean(
                        normalizeUrl(
                            user.avatar
                        ), user.isMale, false, 0, false, user.a_frame
                    )
                    binding.mainAvatar.setAvatarBean(userAvatarBean)
                    binding.secondAvatar.setAvatarBean(userAvatarBean)
                    val nobility = user.nobility_info
                    binding.nobleBadge.loadImage(nobility?.badge)
                    binding.levelBadge.updateLevel(user.userLevelBean)
                    binding.mainTitle.text = user.nickname
                    binding.mainName.text = UserManager.buildAgeLocation(user.age, user.location)
                }
            }

            // A muted holder never keeps the effect animation on screen.
            if (seat.isMute()) {
                hideEffect()
            }
        }

        return equalSeat
    }

    /**
     * Non-null only while the empty-seat controls are shown, and in that case it is the invitation
     * text.
     */
    val actionView: View?
        get() {
            return if (binding.effectContainer.visibility == View.VISIBLE) {
                binding.nameOne
            } else null
        }

    fun hasSeat(): Boolean {
        return seat != null
    }

    /**
     * Returns to the empty state without notifying the listener and without touching isPublishing
     * or the mute icon, unlike releaseSeat.
     */
    fun resetLink() {
        viewData.isPlaying = false
        setControlsVisible(true)
        seat = null
    }

    fun setLiveType(liveType: Int) {
        viewData.liveType = liveType
    }

    /**
     * Marks playback as started, switches to the occupied layout and hands back the video view for
     * the caller to attach the stream to.
     */
    fun startVideoLink(): TXCloudVideoView {
        viewData.isPlaying = true
        setControlsVisible(false)
        return binding.videoView
    }

    /**
     * Full teardown: resets the mute icon to the host selector, shows the empty controls, clears
     * publishing and reports the seat as closed before dropping the occupant.
     */
    fun releaseSeat() {
        binding.muteIcon.setImageResource(R.drawable.selector_live_mute_host)
        setControlsVisible(true)
        viewData.isPublishing = false
        listener?.onLinkStateChanged(getSeatId(), false)
        seat = null
    }

    fun canLink(): Boolean {
        return true
    }

    /**
     * use=false hides the background image. Otherwise a null or empty url shows the gendered
     * resource directly, and a non-empty url is loaded through Fresco with the placeholder and the
     * gendered resource supplied.
     */
    fun setAvatar(use: Boolean, male: Boolean, url: String?) {
        if (use) {
            binding.backgroundImage.visibility = View.VISIBLE

            val resId = if (male) R.drawable.bg_journey_male else R.drawable.bg_journey_female
            if (TextUtils.isEmpty(url)) {
                binding.backgroundImage.setActualImageResource(resId)
            } else {
                FrescoImageLoader.getInstance().loadFromUrlOrResource(
                    binding.backgroundImage, R.drawable.bg_journey_placeholder,
                    resId, R.drawable.bg_journey_placeholder, url, ""
                )
            }
        } else {
            binding.backgroundImage.visibility = View.GONE
        }
    }

    /**
     * Always makes micIcon visible. Its resource comes from UserManager for the given level and
     * gender, and the level may be null.
     */
    fun setNobleBadge(level: Int?, male: Boolean) {
        binding.micIcon.visibility = View.VISIBLE
        val resId = UserManager.levelBadgeResByGender(level, male)
        binding.micIcon.setImageResource(resId)
    }

    /**
     * apply=true shows the apply text. Otherwise it uses the same gendered self-offer texts that
     * bind uses.
     */
    fun updateApplyText(apply: Boolean, male: Boolean) {
        if (apply) {
            binding.nameOne.setText(R.string.apply)
        } else {
            if (male) {
                binding.nameOne.setText(R.string.I_am_the_marriage_candidate)
            } else {
                binding.nameOne.setText(R.string.i_am_the_lady)
            }
        }
    }

    /**
     * Plays only for the exclusive voice type and is ignored while the animation is already
     * running, so repeated triggers do not restart it. The animator listener installed by bind
     * hides it again at end or cancel.
     */
    fun showEffect() {
        if (viewData.liveType == LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value) {
            val view = binding.animationView
            if (view.isAnimating) {
                return
            }
            view.visibility = View.VISIBLE
            view.playAnimation()
        }
    }

    /**
     * Only hides the view, so a later showEffect can show it again.
     */
    fun hideEffect() {
        binding.animationView.visibility = View.GONE
    }

    val videoView: TXCloudVideoView
        get() {
            return binding.videoView
        }

    /**
     * The gender background used by showWaiting, whereas updateBackgroundForType picks from a
     * different pair based on the live type.
     */
    fun updateBackground() {
        if (viewData.male) {
            binding.effectContainer.setBackgroundResource(R.drawable.bg_live_bottom_male)
        } else {
            binding.effectContainer.setBackgroundResource(R.drawable.bg_live_bottom_female)
        }
    }

    /**
     * Four cases: gender combined with whether the type is exclusive voice.
     */
    fun updateBackgroundForType() {
        val exclusiveVoice = viewData.liveType == LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value

        if (viewData.male) {
            if (exclusiveVoice) {
                binding.effectContainer.setBackgroundResource(R.drawable.bg_tqoc_male)
            } else {
                binding.effectContainer.setBackgroundResource(R.drawable.bg_live_history_male)
            }
        } else {
            if (exclusiveVoice) {
                binding.effectContainer.setBackgroundResource(R.drawable.bg_tqoc_female)
            } else {
                binding.effectContainer.setBackgroundResource(R.drawable.bg_live_history_female)
            }
        }
    }

    /**
     * showWaiting and showWaitingForHost set the same texts and differ only in which background
     * method they call.
     */
    fun showWaiting() {
        binding.nameOne.setText(R.string.link_waiting_for_host)
        binding.nameOne.visibility = View.VISIBLE
        binding.nameTwo.visibility = View.VISIBLE
        binding.nameThree.visibility = View.GONE
        updateBackground()
    }

    fun showWaitingForHost() {
        binding.nameOne.setText(R.string.link_waiting_for_host)
        binding.nameTwo.visibility = View.VISIBLE
        binding.nameOne.visibility = View.VISIBLE
        binding.nameThree.visibility = View.GONE
        updateBackgroundForType()
    }

    /**
     * Redraws from the flags, and publishing takes priority over playing. Publishing with voice
     * shows the avatar and reports the seat closed, while publishing with video shows video and
     * reports it open. Playing with voice shows the avatar without a report, and every other case
     * shows video without a report.
     */
    fun refreshSeatView() {
        val exclusiveVoice = viewData.liveType == LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value
        if (viewData.isPublishing) {
            if (exclusiveVoice) {
                showAvatarState()
                val p = seat
                // The avatar refresh is skipped when there is no occupant or no user info.
                if (p != null) {
                    val user = p.user_info
                    if (user != null) {
                        val bean = UserAvatarBean(
                            normalizeUrl(
                            user.avatar
                        ), user.isMale, false, 0, false, user.a_frame
                        )
                        binding.secondAvatar.setAvatarBean(bean)
                    }
                }

                listener?.onLinkStateChanged(getSeatId(), false)
            } else {
                showVideoState()
                listener?.onLinkStateChanged(getSeatId(), true)
            }
        } else {
            if (viewData.isPlaying) {
                if (exclusiveVoice) {
                    showAvatarState()
                    val p = seat
                    if (p != null) {
                        val user = p.user_info
                        if (user != null) {
                            val bean = UserAvatarBean(
                                normalizeUrl(
                                user.avatar
                            ), user.isMale, false, 0, false, user.a_frame
                            )
                            binding.secondAvatar.setAvatarBean(bean)
                        }
                    }
                } else {
                    showVideoState()
                }
            } else {
                showVideoState()
            }
        }
    }

    fun onMuteStatusChanged(status: Boolean) {}

    /**
     * Marks the current user as publishing in this seat. The voice type shows the avatar without a
     * listener call, and other types show video and report the seat open.
     */
    fun showSelfSeat() {
        binding.muteIcon.setImageResource(R.drawable.selector_live_mute)
        setControlsVisible(false)
        viewData.isPublishing = true

        if (viewData.liveType != LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value) {
            showVideoState()
            listener?.onLinkStateChanged(getSeatId(), true)
        } else {
            showAvatarState()
        }
    }

    fun playEmotion(emotionMsg: MsgEmotionBean) {
        binding.emotionView.showEmotionEffect(emotionMsg)
    }

    fun onStatusUpdate(status: Map<String, Any?>?) {

    }

    /**
     * Shows up to three top contributors for the occupant, and returns without changes when there
     * is no occupant uid. For example, with two avatars, avatarOne and avatarTwo become visible
     * with the first image in avatarOne, avatarThree gets the second, and avatarFour becomes
     * INVISIBLE, which keeps its layout space.
     */
    fun showContributions(contributions: ContributionsBean) {
        val mUserId = seat?.user_info?.uid ?: return

        val avatars = contributions.getAvatars(mUserId)
        if (avatars != null) {
            val size = avatars.size
            if (size > 0) {
                binding.avatarTwo.visibility = View.VISIBLE
                binding.avatarOne.visibility = View.VISIBLE
                FrescoImageLoader.getInstance()
                    .loadUrl(binding.avatarOne, checkImageUrl(avatars[0]), "link_contribute")
            } else {
                binding.avatarTwo.visibility = View.GONE
                binding.avatarOne.visibility = View.GONE
            }
            if (size > 1) {
                binding.avatarThree.visibility = View.VISIBLE
                FrescoImageLoader.getInstance()
                    .loadUrl(
                        binding.avatarThree,
                        checkImageUrl(avatars[1]),
                        "link_contribute"
                    )
            } else {
                binding.avatarThree.visibility = View.GONE
            }
            if (size > 2) {
                binding.avatarFour.visibility = View.VISIBLE
                FrescoImageLoader.getInstance()
                    .loadUrl(
                        binding.avatarFour,
                        checkImageUrl(avatars[2]),
                        "link_contribute"
                    )
            } else {
                binding.avatarFour.visibility = View.INVISIBLE
            }
        } else {
            // A null list hides every contribution avatar, again using INVISIBLE rather than GONE
            // for avatarFour.
            binding.avatarTwo.visibility = View.GONE
            binding.avatarOne.visibility = View.GONE
            binding.avatarThree.visibility = View.GONE
            binding.avatarFour.visibility = View.INVISIBLE
        }
    }

    companion object {
    }
}
