/*
 * Builds a circular user avatar from stacked child views and fills them from a UserAvatarBean or
 * from a plain URL or resource. The constructor reads the styleable flags, then adds children in
 * drawing order: an optional animated live ring, the avatar image, an optional live icon, a frame,
 * and an optional status layer. Those flags decide which children exist, and later calls reach the
 * optional ones through null-safe calls, so absent children are skipped. The last bean given to
 * setAvatarBean is kept so the live ring can be redrawn when the view is attached and stopped when
 * it is detached.
 */
package com.velmerio.matchmaking.avatar

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.dalrivex.baseui.R
import com.dalrivex.env.AppEnv
import com.dalrivex.imageloader.FrescoImageLoader
import com.dalrivex.utils.DisplayUtils

/**
 * 用户头像视图组件
 *
 * 支持：
 *  - 用户头像显示
 *  - 直播状态展示（直播环/直播图标）
 */
class UserAvatarView : ConstraintLayout {

    /**
     * Created in the constructor; liveRing, liveIcon and statusLayout stay null unless their flags
     * are set.
     */
    private var avatarImage: SimpleDraweeView? = null
    private var liveRing: View? = null
    private var liveIcon: SimpleDraweeView? = null
    private var avatarFrame: SimpleDraweeView? = null
    private var statusLayout: ConstraintLayout? = null

    /**
     * Last bean passed to setAvatarBean(UserAvatarBean), read by updateLiveRing on attach;
     * setDefaultAvatar clears it.
     */
    private var avatarBean: UserAvatarBean? = null
    /**
     * Fixed at construction: when true the avatar image keeps its inset percent size and
     * setAvatarBean never resizes it.
     */
    private var showLiveRing: Boolean = false
    private var isShowStatus = false
    /**
     * Consulted only without a live ring: when true, a bean without a frame makes the avatar fill
     * the whole view; when false the avatar stays inset.
     */
    private var isDecorationImage = false
    /**
     * Stays null unless the live ring exists; showLive restarts it each time the ring is shown.
     */
    private var liveAnim: Animation? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val typeArray = context.obtainStyledAttributes(attrs, R.styleable.UserAvatar)
        showLiveRing = typeArray.getBoolean(R.styleable.UserAvatar_showLiveRing, false)
        isShowStatus = typeArray.getBoolean(R.styleable.UserAvatar_showStatus, false)
        // The padding attributes are read but not applied
        typeArray.getDimensionPixelOffset(R.styleable.UserAvatar_liveRingPadding, DisplayUtils.dp2px(8f))
        typeArray.getDimensionPixelOffset(R.styleable.UserAvatar_statusPadding, DisplayUtils.dp2px(4f))
        isDecorationImage = typeArray.getBoolean(R.styleable.UserAvatar_decorationImage, false)
        val borderWidth =
            typeArray.getDimensionPixelOffset(R.styleable.UserAvatar_borderWidth, 0)
        val borderColor = typeArray.getColor(R.styleable.UserAvatar_borderColor, Color.WHITE)

        // The view's own id, read from the attributes during construction, is the constraint
        // target for every child, so each one is centred inside this view.
        val parentId = id

        // With a ring, the avatar is inset so the full-size ring added behind it shows around its
        // edge.
        var avatarImageWide = false
        if (showLiveRing) {
            addLiveRingView(parentId)
            liveAnim = AnimationUtils.loadAnimation(AppEnv.getContext(), R.anim.avatar_live_ring)
            avatarImageWide = true
        }

        // This one params object is later handed to the live icon and status layer too, so all
        // three share size and position, and resizing through avatarImage.layoutParams changes it
        // for all of them.
        val avatarParams = createLayoutParams(parentId, avatarImageWide)

        createAvatarImageView(avatarParams, borderWidth, borderColor)

        if (showLiveRing) {
            addLiveIconView(avatarParams)
        }

        // The frame gets its own full-size params, so it covers the area around an inset avatar.
        addAvatarFrame(createLayoutParams(parentId, false))

        if (isShowStatus) {
            addAvatarStatus(avatarParams)
        }

        // Recycled only after every attribute has been read.
        typeArray.recycle()
    }

    private fun createLayoutParams(
        rootId: Int,
        percent: Boolean
    ): LayoutParams {
        val width: Int
        val height: Int
        // A size of 0 means match constraint, so the percent set below applies: in a 110 px view
        // the child becomes 90 px, centred by the four constraints.
        if (percent) {
            width = 0
            height = 0
        } else {
            width = LayoutParams.MATCH_PARENT
            height = LayoutParams.MATCH_PARENT
        }

        val avatarParams = LayoutParams(width, height)
        avatarParams.leftToLeft = rootId
        avatarParams.rightToRight = rootId
        avatarParams.topToTop = rootId
        avatarParams.bottomToBottom = rootId
        if (percent) avatarParams.run {
            matchConstraintPercentWidth = 0.8181818f
            matchConstraintPercentHeight = 0.8181818f
        }
        return avatarParams
    }

    private fun createAvatarImageView(
        avatarParams: LayoutParams,
        borderWidth: Int,
        borderColor: Int
    ): Int {
        avatarImage = SimpleDraweeView(context)
        val avatarImageId = ViewCompat.generateViewId()
        avatarImage?.id = avatarImageId
        addView(avatarImage, avatarParams)
        (avatarImage?.hierarchy as? GenericDraweeHierarchy)?.setRoundingParams(RoundingParams.asCircle())
        // Only widths of 2 px or more get a border, added to the circle rounding set just above.
        if (borderWidth > 1) {
            (avatarImage?.hierarchy as? GenericDraweeHierarchy)?.let { hierarchy ->
                hierarchy.roundingParams = hierarchy.roundingParams?.setBorder(
                    borderColor,
                    borderWidth.toFloat()
                )
            }
        }
        (avatarImage?.hierarchy as? GenericDraweeHierarchy)?.actualImageScaleType =
            ScalingUtils.ScaleType.CENTER_CROP
        return avatarImageId
    }

    private fun addLiveRingView(rootId: Int) {
        liveRing = View(context).apply { id = ViewCompat.generateViewId() }
        val liveRingParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        ).apply {
            leftToLeft = rootId
            rightToRight = rootId
            topToTop = rootId
            bottomToBottom = rootId
        }
        addView(liveRing, liveRingParams)
        liveRing?.visibility = GONE

        // Registered only when there is a ring: on attach the ring is redrawn from the stored
        // bean, and on detach its animation is cleared and it is hidden.
        addOnAttachStateChangeListener(object : OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                updateLiveRing()
            }

            override fun onViewDetachedFromWindow(v: View) {
                hideLive()
            }
        })
    }

    private fun addLiveIconView(avatarParams: LayoutParams) {
        liveIcon = SimpleDraweeView(context).apply { id = ViewCompat.generateViewId() }
        addView(liveIcon, avatarParams)
        liveIcon?.visibility = GONE
    }

    private fun addAvatarFrame(avatarParams: LayoutParams) {
        avatarFrame = SimpleDraweeView(context).apply { id = ViewCompat.generateViewId() }
        addView(avatarFrame, avatarParams)
        avatarFrame?.visibility = GONE
    }

    private fun addAvatarStatus(avatarParams: LayoutParams) {
        statusLayout = ConstraintLayout(context)
        val layoutId = ViewCompat.generateViewId()
        statusLayout?.id = layoutId
        addView(statusLayout, avatarParams)
    }

    /**
     * Each listed liveType picks its own ring background, with 11 and 25 sharing one; any other
     * value, including 21, uses the default.
     */
    private fun showLive(liveType: Int) {
        liveRing?.visibility = VISIBLE
        when (liveType) {
            2 -> {
                liveRing?.setBackgroundResource(R.drawable.bg_avatar_live_ring_2)
            }

            3 -> {
                liveRing?.setBackgroundResource(R.drawable.bg_avatar_live_ring_3)
            }

            11, 25 -> {
                liveRing?.setBackgroundResource(R.drawable.bg_avatar_live_ring_11)
            }

            16 -> {
                liveRing?.setBackgroundResource(R.drawable.bg_avatar_live_ring_16)
            }

            23 -> {
                liveRing?.setBackgroundResource(R.drawable.bg_avatar_live_ring_23)
            }

            66 -> {
                liveRing?.setBackgroundResource(R.drawable.bg_avatar_live_ring_66)
            }

            else -> {
                liveRing?.setBackgroundResource(R.drawable.bg_avatar_live_ring_default)
            }
        }
        liveAnim?.let { liveRing?.startAnimation(it) }
    }

    private fun hideLive() {
        liveRing?.clearAnimation()
        liveRing?.visibility = GONE
    }

    /**
     * Shared by the attach listener and setAvatarBean; a null bean or one that is not living hides
     * the ring.
     */
    private fun updateLiveRing() {
        val avatar = avatarBean
        if (null != avatar && avatar.isLiving) {
            showLive(avatar.liveType)
        } else {
            hideLive()
        }
    }

    /**
     * Maps liveType like showLive but with its own case for 21; when not living the icon is only
     * hidden and its image left as it was.
     */
    private fun setLiveIconView(isLiving: Boolean, liveType: Int) {
        if (isLiving) {
            liveIcon?.visibility = VISIBLE
            when (liveType) {
                2->{
                    liveIcon?.setImageResource(R.drawable.ic_avatar_live_2)
                }
                3->{
                    liveIcon?.setImageResource(R.drawable.ic_avatar_live_3)
                }
                11, 25->{
                    liveIcon?.setImageResource(R.drawable.ic_avatar_live_11)
                }
                16->{
                    liveIcon?.setImageResource(R.drawable.ic_avatar_live_16)
                }
                21->{
                    liveIcon?.setImageResource(R.drawable.ic_avatar_live_21)
                }
                23->{
                    liveIcon?.setImageResource(R.drawable.ic_avatar_live_23)
                }
                66->{
                    liveIcon?.setImageResource(R.drawable.ic_avatar_live_66)
                }
                else->{
                    liveIcon?.setImageResource(R.drawable.ic_avatar_live_default)
                }
            }
        } else {
            liveIcon?.visibility = GONE
        }
    }

    fun setAvatarBean(avatarBean: UserAvatarBean) {
        this.avatarBean = avatarBean
        // A mystery bean always insets the avatar and shows a fixed image and frame, skipping the
        // URL, live and frame fields; comparing with true treats a null flag as false.
        if (avatarBean.mystery == true) {
            val avatarParams = avatarImage?.layoutParams
            if (avatarParams is LayoutParams) {
                avatarParams.setDimensions(true)
            }
            avatarImage?.setActualImageResource(R.drawable.ic_avatar_mystery)
            avatarFrame?.visibility = VISIBLE
            FrescoImageLoader.getInstance().loadResourceId(avatarFrame, R.drawable.ic_avatar_mystery_frame)
        } else {
            val hasFrame = avatarBean.hasAvatarFrame()

            // With a ring, the inset size from construction is kept. Otherwise, for example,
            // isDecorationImage true and no frame gives false, so the avatar fills the view; a
            // frame, or isDecorationImage false, keeps it inset.
            if (!showLiveRing) {
                val layoutParams = avatarImage?.layoutParams
                if (layoutParams != null) {
                    if (layoutParams is LayoutParams) {
                        layoutParams.setDimensions(hasFrame || !isDecorationImage)
                    }
                }
            }

            val defaultRes = if (avatarBean.isMale) {
                R.drawable.ic_avatar_default_male
            } else {
                R.drawable.ic_avatar_default_female
            }

            // A null or empty URL shows the gender default at once; otherwise the loader gets the
            // placeholder, the gender default and the URL.
            if (TextUtils.isEmpty(avatarBean.avatar)) {
                avatarImage?.setActualImageResource(defaultRes)
            } else {
                FrescoImageLoader.getInstance().loadFromUrlOrResource(
                    avatarImage,
                    R.drawable.bg_avatar_placeholder,
                    defaultRes,
                    R.drawable.bg_avatar_placeholder,
                    avatarBean.avatar,
                    ""
                )
            }

            // While living, passing an empty string hides the frame, so only the ring and icon
            // decorate the avatar.
            if (showLiveRing) {
                updateLiveRing()
                setLiveIconView(avatarBean.isLiving, avatarBean.liveType)
                if (!avatarBean.isLiving) {
                    showAvatarFrame(avatarBean.a_frame)
                } else {
                    showAvatarFrame("")
                }
            } else {
                showAvatarFrame(avatarBean.a_frame)
            }
        }
        // Checks run in order, so not_disturb wins over linking and linking over online; online
        // counts only when not living. Without isShowStatus, statusLayout is null and these calls
        // do nothing.
        if (isShowStatus) {
            if (avatarBean.not_disturb == true) {
                statusLayout?.visibility = VISIBLE
                statusLayout?.setBackgroundResource(R.drawable.bg_avatar_status_not_disturb)
            } else if (avatarBean.isLinking == true) {
                statusLayout?.visibility = VISIBLE
                statusLayout?.setBackgroundResource(R.drawable.bg_avatar_status_linking)
            } else if (avatarBean.isOnline && !avatarBean.isLiving) {
                statusLayout?.visibility = VISIBLE
                statusLayout?.setBackgroundResource(R.drawable.bg_avatar_status_online)
            } else {
                statusLayout?.visibility = View.VISIBLE
                statusLayout?.setBackgroundResource(R.drawable.bg_avatar_placeholder)
            }
        } else {
            statusLayout?.visibility = VISIBLE
            statusLayout?.setBackgroundResource(R.drawable.bg_avatar_placeholder)
        }
    }

    private fun showAvatarFrame(frameUrl: String?) {
        // TextUtils.isEmpty is true for both null and empty strings, and either one hides the
        // frame.
        if (!TextUtils.isEmpty(frameUrl)) {
            avatarFrame?.visibility = VISIBLE
            FrescoImageLoader.getInstance().loadUrl(avatarFrame, frameUrl, "")
        } else {
            avatarFrame?.visibility = GONE
        }
    }

    /**
     * 加载用户头像
     */
    fun setAvatar(avatar: String) {
        // Loads the URL with no gender fallback and leaves the stored bean, ring, icon and frame
        // unchanged.
        FrescoImageLoader.getInstance().loadUrl(avatarImage, avatar, "")
        statusLayout?.setBackgroundResource(R.drawable.bg_avatar_placeholder)
    }

    /**
     * 加载用户头像
     */
    fun setAvatarBean(avatar: String?, isMale: Boolean) {
        // Stores no bean, so a later attach still redraws the ring from whichever bean was stored
        // before.
        val res = if (isMale) {
            R.drawable.ic_avatar_default_male
        } else {
            R.drawable.ic_avatar_default_female
        }
        if (TextUtils.isEmpty(avatar)) {
            avatarImage?.setActualImageResource(res)
        } else {
            FrescoImageLoader.getInstance().loadUrlWithPlaceholder(avatarImage, avatar, res, "")
        }
        statusLayout?.setBackgroundResource(R.drawable.bg_avatar_placeholder)
    }

    /**
     * 显示占位资源
     */
    fun showPlaceholder(res: Int) {
        // Passes a null URL, with res in the slot where setAvatarBean passes the gender default.
        FrescoImageLoader.getInstance().loadFromUrlOrResource(
            avatarImage,
            R.drawable.bg_avatar_placeholder,
            res,
            R.drawable.bg_avatar_placeholder,
            null,
            ""
        )
        statusLayout?.setBackgroundResource(R.drawable.bg_avatar_placeholder)
    }

    /**
     * 显示默认头像
     */
    fun setDefaultAvatar(res: Int, percent: Boolean) {
        // Clearing the bean makes the next attach hide the ring; the ring itself is not hidden
        // here.
        avatarBean = null
        val layoutParams = avatarImage?.layoutParams
        if (layoutParams != null) {
            if (layoutParams is LayoutParams) {
                layoutParams.setDimensions(percent)
            }
        }

        FrescoImageLoader.getInstance().loadFromUrlOrResource(
            avatarImage,
            R.drawable.bg_avatar_placeholder,
            res,
            R.drawable.bg_avatar_placeholder,
            null,
            ""
        )

        // Hides the live icon; the type 0 is ignored when not living.
        setLiveIconView(false, 0)
        avatarFrame?.visibility = GONE
        statusLayout?.setBackgroundResource(R.drawable.bg_avatar_placeholder)
    }

    /**
     * Callers pass only avatarImage's own params, and reassigning them to avatarImage requests a
     * new layout. The percent branch repeats the fractions from createLayoutParams; the other
     * branch leaves them set, but they take effect only while width and height are 0.
     */
    private fun LayoutParams.setDimensions(percent: Boolean) {
        if (percent) {
            width = 0
            height = 0
            matchConstraintPercentWidth = 0.8181818f
            matchConstraintPercentHeight = 0.8181818f
        } else {
            width = LayoutParams.MATCH_PARENT
            height = LayoutParams.MATCH_PARENT
        }
        avatarImage?.layoutParams = this
    }

    companion object
}
