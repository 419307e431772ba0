/*
 * A custom vertical header for a feed item that shows the poster's name, avatar, badges, age, post
 * time and optional content text. The constructor inflates the layout, fixes the content view's
 * width from the screen width and wires the info and content clicks to whatever
 * FeedHeaderClickListener is set. `update` is called per item to refill every child view from a
 * nullable FeedPosterBean, falling back to defaults when fields are missing. It also decides
 * whether the chat-entry container is shown.
 */
package com.velmerio.matchmaking.home.ui

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import com.veltazo.matchmaking.normalizeUrl
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.avatar.UserAvatarBean
import com.velmerio.matchmaking.baseui.NoDoubleClickListener
import com.velmerio.matchmaking.databinding.LayoutFeedItemHeaderBinding
import com.velmerio.matchmaking.live.model.FeedPosterBean
import com.velmerio.matchmaking.message.im.showUserChatDialog
import com.velmerio.matchmaking.user.model.AccountOnlineStatus
import com.dalrivex.utils.DateTimeUtil
import com.dalrivex.utils.DisplayUtils
import com.dalrivex.env.AppEnv
import com.dalrivex.utils.ScreenUtil
import com.dalrivex.utils.UserUtils

class FeedItemHeaderView : LinearLayout {
    private val binding: LayoutFeedItemHeaderBinding

    /**
     * The content view's width is set once here from the screen width rather than from layout, so
     * rotation or later size changes are not reflected until the view is rebuilt.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        binding =
            LayoutFeedItemHeaderBinding.inflate(LayoutInflater.from(getContext()), this)
        orientation = VERTICAL
        val paddingStart = resources.getDimensionPixelOffset(R.dimen.dp_72)
        val paddingEnd = resources.getDimensionPixelOffset(R.dimen.dp_72)
        val paddingDouble = binding.collapsibleView.paddingLeft + binding.collapsibleView.paddingRight
        val totalWidth = ScreenUtil.getScreenWidth(AppEnv.getContext())
        // width left for the content text after the side offsets and its own padding
        val displayWidth = totalWidth - paddingStart - paddingEnd - paddingDouble
        // Example: a 1080 px screen with dp_72 resolving to 216 px and no content padding gives
        // 1080 − 216 − 216 = 648 px.
        binding.collapsibleView.width = displayWidth
        binding.infoLayout.setOnClickListener { view ->
            onIconClick()
        }
        binding.collapsibleView.setOnClickListener { view ->
            onContentClick()
        }
    }

    /**
     * Stays null until setHeaderClickListener is called, and clicks before that are silently
     * dropped by the safe calls below.
     */
    private var clickListener: FeedHeaderClickListener? = null
    fun setHeaderClickListener(headerClickListener: FeedHeaderClickListener) {
        this.clickListener = headerClickListener
    }

    /**
     * A content tap is reported through onAvatarClick.
     */
    private fun onContentClick() {
        clickListener?.let{
            it.onAvatarClick()
        }
    }

    /**
     * A tap on the info row is reported through onFollowClick.
     */
    private fun onIconClick() {
        clickListener?.let {
            it.onFollowClick()
        }
    }

    /**
     * Meant to be called again for each bound item, so every branch sets both the visible and the
     * hidden state, leaving nothing over from the previous item. The `from` parameter is not read
     * here.
     */
    fun update(
        time: Long?,
        poster: FeedPosterBean?,
        content: String?,
        showLike: Boolean,
        from: String?
    ) {
        binding.titleText.text = poster?.nickname

        // A null poster is treated as not male, not living, live type 0 and offline.
        val isMale = poster?.isMale() ?: false
        binding.nobleLevelView.loadImage(poster?.nobility_info?.badge)
        binding.userLevelView.updateLevel(poster?.userLevelBean)
        val avatarUrl: String? = normalizeUrl(poster?.avatar)
        val isVerified: Boolean = poster?.isLiving ?: false
        val liveType = poster?.live_type ?: 0
        // Online means the poster's `online` code equals the ordinal of ONLINE_STATUS_ONLINE, so
        // reordering that enum changes the result.
        val showOnLineRate:Boolean =poster?.online == AccountOnlineStatus.ONLINE_STATUS_ONLINE.ordinal
        binding.avatarView.setAvatarBean(
            UserAvatarBean(
                avatarUrl,
                isMale,
                isVerified,
                liveType,
                showOnLineRate,
                poster?.a_frame
            )
        )

        // A missing age is shown as 20 rather than hidden.
        val userAge: Int = poster?.age ?: 20
        binding.genderAgeView.bind(isMale, userAge)

        // Null or empty content hides the text view entirely. Otherwise the text is set before
        // refresh() so the view measures the new string.
        if (!TextUtils.isEmpty(content)) {
            binding.collapsibleView.apply {
                setText(content)
                refresh()
                visibility = VISIBLE
            }
        } else {
            binding.collapsibleView.visibility = GONE
        }

        // The first flag is always passed as false; only the face and photo certification flags
        // come from the poster.
        binding.verifyView.updateVerifyState(
            false,
            poster?.face_certified ?: false,
            poster?.photo_certified ?: false
        )
        binding.nobleLevelView.loadImage(poster?.nobility_info?.badge)
        binding.userLevelView.updateLevel(poster?.userLevelBean)

        // The timestamp is treated as seconds and multiplied by 1000 for formatting, e.g. 1500
        // becomes 1500000 ms. Zero or null clears the text.
        val time = time ?: 0L
        if (time > 0) {
            binding.contentText.text = DateTimeUtil.format(time * 1000) + "发布"
        } else {
            binding.contentText.text = ""
        }

        // The chat container shows only when liking is enabled and the poster is not the current
        // user. A null poster uid never equals a non-null current uid, so it still shows.
        if (showLike && !TextUtils.equals(poster?.uid, UserUtils.getUid())) {
            binding.headerContainer.visibility = VISIBLE
            binding.headerContainer.setOnClickListener(object : NoDoubleClickListener() {
                override fun onSingleClick(v: View?) {
                    // The view's context is cast to FragmentActivity, so hosting this view in any
                    // other context fails on click.
                    val context: FragmentActivity = v?.context as FragmentActivity
                    poster?.let {
                        context.supportFragmentManager.showUserChatDialog(it.toOperatorBean())
                    }
                }
            })
        } else {
            binding.headerContainer.visibility = GONE
        }
    }
}
