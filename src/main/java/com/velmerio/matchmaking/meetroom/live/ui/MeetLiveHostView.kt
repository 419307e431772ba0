/*
 * Shows the host card at the top of a meet room: the host's avatar and nickname, a heart count, a
 * button to join the group or show that the user has joined, and three seat slots filled from the
 * top three contribution entries. A caller sets a listener, calls bind with the view models and a
 * lifecycle owner so the group count and contribution results are observed, and calls bindUserInfo
 * so the click handlers have a user to report. Clicks go to the listener. The joined flag decides
 * whether the info button invites or joins, and whether a new group count shows at once.
 */
package com.velmerio.matchmaking.meetroom.live.ui

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.veltazo.matchmaking.normalizeUrl
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.avatar.UserAvatarBean
import com.velmerio.matchmaking.contribution.model.ContributionBean
import com.velmerio.matchmaking.databinding.LayoutMeetroomHostBinding
import com.velmerio.matchmaking.live.model.SingleUserDataBean
import com.velmerio.matchmaking.meetroom.live.model.MeetContributionViewModel
import com.velmerio.matchmaking.message.msgbean.MsgEmotionBean
import com.velmerio.matchmaking.singlegroup.model.SingleGroupWrapperViewModel
import com.velmerio.matchmaking.singlegroup.model.SingleGroupWrapperWatchViewModel
import com.velmerio.matchmaking.statistics.EventManager
import com.velmerio.matchmaking.user.UserManager
import com.velmerio.matchmaking.user.model.Gender
import com.velmerio.matchmaking.user.model.UserInfoBean
import com.velmerio.matchmaking.user.model.UserItemBean
import com.dalrivex.baseui.feed.rlw.PageFailure
import com.dalrivex.imageloader.FrescoImageLoader
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure
import com.dalrivex.utils.LivingLog
import com.dalrivex.utils.StringUtils

class MeetLiveHostView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    val TAG: String = "MeetLiveHostView"

    private val binding: LayoutMeetroomHostBinding
    /**
     * Text for the info button while joined; the group count observer rewrites it and
     * setJoined(true) applies it.
     */
    private var joinedLabel = "单身团"
    private var listener: MeetLiveHostListener? = null
    private var groupViewModel: SingleGroupWrapperViewModel? = null
    /**
     * Set only when the view is created with a FragmentActivity context; while it is null,
     * subscribeContribution observes nothing.
     */
    private var activity: FragmentActivity? = null
    /**
     * Stays null until bindUserInfo, so the avatar, card and info clicks do nothing before then.
     */
    private var userInfo: UserInfoBean? = null
    private var liveId: String? = null
    private var joined = false
    /**
     * Written only by resetClickTimer; starting at zero lets isClickAllowed pass once more than
     * 3000 ms have passed since boot.
     */
    private var lastClickTime = 0L

    init {
        binding = LayoutMeetroomHostBinding.inflate(LayoutInflater.from(context as FragmentActivity), this)
        if (context is FragmentActivity) {
            this.activity = context
        }

        // Each handler reads userInfo at click time, so a later bindUserInfo changes the reported
        // user without registering the listeners again.
        binding.avatarView.setOnClickListener { v ->
            userInfo?.run {
                listener?.onUserKicked(this)
            }
        }

        // The analytics event is sent on every tap, even when no user is bound yet.
        binding.linearLayout.setOnClickListener { v ->
            EventManager.sendEventWithFrom("video_anchor_minicard_click", "遇见房")
            userInfo?.run {
                listener?.onUserMuted(this)
            }
        }

        // One button with two roles, chosen by the joined flag at the moment of the click.
        binding.infoText.setOnClickListener { v ->
            if (joined) {
                notifyUserInfoClick()
                EventManager.sendEventWithValue("livingroom_single_group_click", "遇见房")
            } else {
                // Joining needs both a uid and a watch-side group view model; other view model
                // types are skipped, yet the join event below is still sent.
                userInfo?.uid?.run {
                    val viewModel = groupViewModel
                    if (viewModel is SingleGroupWrapperWatchViewModel) {
                        viewModel.joinGroup(this, liveId)
                    }
                }
                EventManager.sendEventWithValue("single_group_join", "遇见房顶部加团按钮")
            }
        }

        // 点击麦位 -> 全体禁言
        binding.firstPhoto.setOnClickListener { listener?.onAllMuted() }
        binding.secondPhoto.setOnClickListener { listener?.onAllMuted() }
        binding.thirdPhoto.setOnClickListener { listener?.onAllMuted() }

        binding.badgeImage.setOnClickListener { listener?.onRoomClosed() }
    }

    fun setListener(listener: MeetLiveHostListener?) {
        this.listener = listener
    }

    fun bind(
        groupViewModel: SingleGroupWrapperViewModel?,
        contributionViewModel: MeetContributionViewModel?,
        owner: LifecycleOwner
    ) {
        // Stored before subscribing because subscribeGroupNum reads the field, not the argument.
        this.groupViewModel = groupViewModel
        subscribeGroupNum(owner)
        subscribeGetSingleUserData(groupViewModel?.top3Result, owner)
        // A null view model gives a null result, which makes this subscription a no-op.
        subscribeContribution(contributionViewModel?.getContributionResult(), owner)
    }

    fun setHeartCount(heart: Long?) {
        // A null count shows as 0.
        binding.nameText.text = (heart ?: 0L).toString()
    }

    /**
     * A 3000 ms debounce that the caller checks; this view never calls it or resetClickTimer
     * itself. Example: after a reset at 10000 ms elapsed, a check at 13000 returns false and one
     * at 13001 returns true. Elapsed realtime is used, so wall clock changes do not affect it.
     */
    fun isClickAllowed(): Boolean {
        val now = SystemClock.elapsedRealtime()
        return now - lastClickTime > 3000
    }

    fun resetClickTimer() {
        lastClickTime = SystemClock.elapsedRealtime()
    }

    /**
     * The flag is also read by the info click handler and by the group count observer, which only
     * updates the text while joined.
     */
    fun setJoined(joined: Boolean) {
        this.joined = joined
        if (joined) {
            binding.infoText.apply {
                setBackgroundResource(R.drawable.single_bg_clear_circle)
                setTextColor(resources.getColor(R.color.theme_text_select))
                text = joinedLabel
            }
        } else {
            binding.infoText.apply {
                setBackgroundResource(R.drawable.room_bg_join_c)
                setTextColor(resources.getColor(R.color.room_theme_core))
                text = StringUtils.getString2(R.string.room_hot_txt_8)
            }
        }
    }

    fun bindUserInfo(userItem: UserInfoBean, liveId: String?) {
        this.userInfo = userItem
        this.liveId = liveId

        // Gender is compared as an int against the enum's ordinal to choose the male avatar style;
        // the URL passes through normalizeUrl first.
        binding.avatarView.setAvatarBean(
            UserAvatarBean(
                normalizeUrl(userItem.avatar),
                userItem.gender == Gender.MALE.ordinal,
                false,
                0,
                false,
                userItem.a_frame
            )
        )

        binding.titleText.text = userItem.nickname
    }

    private fun subscribeContribution(
        result: MutableLiveData<Either<PageFailure, ContributionBean>>?,
        owner: LifecycleOwner
    ) {
        // Without a FragmentActivity context nothing is observed, so the seats keep their layout
        // state.
        if (activity != null && result != null) {
            result.observe(owner) { either ->
                either?.either(
                    {
                        // Failures are only logged; the seats keep whatever they showed last.
                        LivingLog.logDebug(
                            TAG,
                            "subscribeContribution myFeeds==>${it}"
                        )
                    },
                    { value ->
                        val list = value.list
                        // A null or empty list resets all three seats to their empty images
                        // instead of leaving old avatars.
                        if (list.isNullOrEmpty()) {
                            clearMembers()
                        } else {
                            renderMembers(list)
                        }
                        LivingLog.logDebug(
                            TAG,
                            "---subscribeContribution--- either:${either}"
                        )
                    }
                )
            }
        }
    }

    private fun subscribeGetSingleUserData(
        result: LiveData<Either<Failure, SingleUserDataBean>?>?,
        owner: LifecycleOwner
    ) {
        // Both branches only log; this result does not change the view.
        result?.observe(owner) { either ->
            either?.either(
                {
                    LivingLog.logDebug(
                        TAG,
                        "subscribeGetSingleUserData myFeeds==>${it}"
                    )
                },
                {
                    LivingLog.logDebug(
                        TAG,
                        "---subscribeGetSingleUserData--- either:${either}"
                    )
                }
            )
        }
    }

    private fun subscribeGroupNum(owner: LifecycleOwner) {
        groupViewModel?.liveCount?.observe(owner) { groupNum ->
            joinedLabel = when {
                groupNum == 0 -> "单身团"
                groupNum!! > 0 -> "单身团${if (groupNum > 999) "999+" else groupNum}人"
                else -> "单身团人"
            }
            // The button is changed only while joined; otherwise it keeps the join text, and
            // setJoined(true) applies the stored label later.
            if (joined) {
                binding.infoText.text = joinedLabel
            }
        }
    }

    private fun notifyUserInfoClick() {
        userInfo?.run {
            listener?.onUserInvited(this)
        }
    }

    /**
     * Only the first three entries are used, in order, and extra entries are ignored. Each
     * position pairs an avatar view (fourth, fifth, sixth) with a seat frame (first, second,
     * third) that switches between an occupied image and an empty one.
     */
    private fun renderMembers(members: List<UserItemBean>) {
        val first = members.getOrNull(0)
        val second = members.getOrNull(1)
        val third = members.getOrNull(2)

        // 渲染第一位
        if (first != null) {
            binding.fourthPhoto.visibility = View.VISIBLE
            // Mystery entries show a fixed image instead of their avatar, and a null flag counts
            // as not mystery. For a real avatar, the gender icon is the placeholder while it
            // loads.
            if (first.is_mystery == true) {
                FrescoImageLoader.getInstance()
                    .loadResourceId(binding.fourthPhoto, R.drawable.single_ic_fantasy2)
            } else {
                FrescoImageLoader.getInstance().loadUrlWithPlaceholder(
                    binding.fourthPhoto,
                    normalizeUrl(first.avatar),
                    UserManager.getGenderIconResFor(first.gender == Gender.MALE.ordinal),
                    ""
                )
            }
            FrescoImageLoader.getInstance().loadResourceId(binding.firstPhoto, R.drawable.ic_meet_room_show1)
        } else {
            binding.fourthPhoto.visibility = View.GONE
            FrescoImageLoader.getInstance().loadResourceId(binding.firstPhoto, R.drawable.ic_meet_room_mai)
        }

        // 渲染第二位
        if (second != null) {
            binding.fifthPhoto.visibility = View.VISIBLE
            if (second.is_mystery == true) {
                FrescoImageLoader.getInstance()
                    .loadResourceId(binding.fifthPhoto, R.drawable.single_ic_fantasy2)
            } else {
                FrescoImageLoader.getInstance().loadUrlWithPlaceholder(
                    binding.fifthPhoto,
                    normalizeUrl(second.avatar),
                    UserManager.getGenderIconResFor(second.gender == Gender.MALE.ordinal),
                    ""
                )
            }
            FrescoImageLoader.getInstance().loadResourceId(binding.secondPhoto, R.drawable.ic_meet_room_show2)
        } else {
            binding.fifthPhoto.visibility = View.GONE
            FrescoImageLoader.getInstance().loadResourceId(binding.secondPhoto, R.drawable.ic_meet_room_mai2)
        }

        // 渲染第三位
        if (third != null) {
            binding.sixthPhoto.visibility = View.VISIBLE
            if (third.is_mystery == true) {
                FrescoImageLoader.getInstance()
                    .loadResourceId(binding.sixthPhoto, R.drawable.single_ic_fantasy2)
            } else {
                FrescoImageLoader.getInstance().loadUrlWithPlaceholder(
                    binding.sixthPhoto,
                    normalizeUrl(third.avatar),
                    UserManager.getGenderIconResFor(third.gender == Gender.MALE.ordinal),
                    ""
                )
            }
            FrescoImageLoader.getInstance().loadResourceId(binding.thirdPhoto, R.drawable.ic_meet_room_show3)
        } else {
            binding.sixthPhoto.visibility = View.GONE
            FrescoImageLoader.getInstance().loadResourceId(binding.thirdPhoto, R.drawable.ic_meet_room_mai3)
        }

    }

    /**
     * Leaves the same state as renderMembers given no entries.
     */
    private fun clearMembers() {
        binding.fourthPhoto.visibility = View.GONE
        binding.fifthPhoto.visibility = View.GONE
        binding.sixthPhoto.visibility = View.GONE
        FrescoImageLoader.getInstance().loadResourceId(binding.firstPhoto, R.drawable.ic_meet_room_mai)
        FrescoImageLoader.getInstance().loadResourceId(binding.secondPhoto, R.drawable.ic_meet_room_mai2)
        FrescoImageLoader.getInstance().loadResourceId(binding.thirdPhoto, R.drawable.ic_meet_room_mai3)
    }

    /**
     * 播放动画
     */
    fun playEffect() {
        binding.animationView.apply {
            // Calls made while an animation runs are ignored, so repeated effects do not restart
            // it.
            if (!isAnimating) {
                visibility = View.VISIBLE
                playAnimation()
            }
        }
    }

    /**
     * 显示表情
     * @param emotionMsg 表情包数据
     */
    fun showEmotion(emotionMsg: MsgEmotionBean) {
        binding.emotionEffectView.showEmotionEffect(emotionMsg)
    }

}
