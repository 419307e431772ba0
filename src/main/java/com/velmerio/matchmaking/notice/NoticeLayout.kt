/*
 * Holds the standard notice banner and the factory that picks which notice view to build for a
 * bean. The factory prepares the bean, then switches on its style. The chosen view's constructor
 * sizes itself at once and binds the message, the optional action button and the click targets.
 * Images load only after attach. The main image's outcome reaches the listener as true or false,
 * and success also starts the message marquee after 500 ms. Only the first avatar entry is shown,
 * together with its frame.
 */
package com.velmerio.matchmaking.notice

import android.content.Context
import android.graphics.drawable.Animatable
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.imagepipeline.image.ImageInfo
import com.veltazo.matchmaking.normalizeUrl
import com.velmerio.matchmaking.avatar.UserAvatarBean
import com.velmerio.matchmaking.databinding.LayoutNoticeNormalBinding
import com.velmerio.utils.JumpUtils
import com.dalrivex.imageloader.FrescoImageLoader
import com.dalrivex.utils.BitmapUtils
import com.dalrivex.utils.DisplayUtils
import com.dalrivex.env.AppEnv
import com.dalrivex.utils.ScreenUtil
import com.dalrivex.utils.ThreadUtils
import com.dalrivex.utils.UserUtils

class NoticeLayout(
    context: Context,
    noticeListener: NoticeListener,
    private val notification: MsgNotificationBean
) :
    BaseNoticeLayout(context, noticeListener) {

    /**
     * Inflated with this view as parent. It is declared above init because initializers and init
     * blocks run top to bottom and bindNotification needs binding.
     */
    private val binding = LayoutNoticeNormalBinding.inflate(LayoutInflater.from(context), this)

    /**
     * For example, a 1080 px wide screen gives 1080 * 80 / 375 = 230.4, truncated to a 230 px tall
     * banner.
     */
    init {
        // Full screen width, height kept at an 80:375 ratio to the width
        layoutParams =
            FrameLayout.LayoutParams(ScreenUtil.getScreenWidth(AppEnv.getContext()), (ScreenUtil.getScreenWidth(AppEnv.getContext()) * 80f / 375).toInt(), Gravity.TOP).apply {
                topMargin = DisplayUtils.dp2px(0f)
            }
        bindNotification(notification)
    }


    /**
     * Runs once, from init, against the constructor's bean. Everything here is set without network
     * access.
     */
    private fun bindNotification(notification: MsgNotificationBean) {
        val button = notification.button
        // With no button, the title view keeps whatever visibility the layout gives it.
        if (button != null) {
            binding.titleText.run {
                visibility = View.VISIBLE
                text = button.text
                // An empty background string leaves the background alone. Exceptions from parsing
                // or recoloring are caught, so the layout's background survives a bad value. Only
                // a GradientDrawable background is recolored.
                if (!TextUtils.isEmpty(button.background)) {
                    try {
                        val color = BitmapUtils.parseColor(button.background, -0x1)
                        if (background != null && background is GradientDrawable) {
                            (background as GradientDrawable).setColor(color)
                        }
                    } catch (e: Exception) {
                    }
                }
                // Skipped for an empty color string.
                if (!TextUtils.isEmpty(button.color)) {
                    setTextColor(BitmapUtils.parseColor(button.color, -0x1))
                }
                // This listener opens the button's schema and consumes the tap, so the root
                // handler set below does not also run for button taps.
                setOnClickListener {
                    JumpUtils.from(button.schema).setNewTask(true).setUid(UserUtils.getUid())
                        .jump(context)

                }
            }
        }
        // Set in every case. Through createNoticeLayout, preBuildBean has already been called
        // before this buildText.
        binding.noticeMsg.text = notification.buildText(context)
        // The root click listener exists only for a non-empty notice schema.
        notification.schema.takeIf { !TextUtils.isEmpty(it) }?.let {
            setOnClickListener {
                JumpUtils.from(notification.schema).setNewTask(true).setUid(UserUtils.getUid())
                    .jump(context)
            }
        }
    }


    /**
     * Images load on attach, and again on every later attach. Only the main image's result is
     * reported.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        FrescoImageLoader.getInstance().loadUrlWithListener(binding.imageView, notification.image_url,
            object : BaseControllerListener<ImageInfo?>() {
                override fun onFailure(id: String?, throwable: Throwable?) {
                    super.onFailure(id, throwable)
                    // A failed main image reports false; avatar binding below still happens.
                    listener.onResult(false)
                }

                override fun onFinalImageSet(
                    id: String?,
                    imageInfo: ImageInfo?,
                    animatable: Animatable?
                ) {
                    super.onFinalImageSet(id, imageInfo, animatable)
                    // Reports true, then enables the marquee on the message 500 ms later.
                    listener.onResult(true)
                    ThreadUtils.postDelayedIfNotNull({
                        binding.noticeMsg.run {
                            enableMarquee(this)
                        }
                    }, 500L)

                }

            }, "")
        // Yields null, so no avatar is set, for a null or empty list or an empty first avatar
        // string. The emptiness test precedes first(), which would throw on an empty list.
        notification.avatars.takeIf { !it.isNullOrEmpty() }?.first()?.avatar?.takeIf { !TextUtils.isEmpty(it) }?.let {
            binding.avatarView.setAvatarBean(
                UserAvatarBean(normalizeUrl(it), false, false, 0, false, notification.avatars?.first()?.a_frame)
            )

        }

    }
}


/**
 * Chooses the concrete notice view for the bean's style and returns it as a BaseNoticeLayout.
 */
fun createNoticeLayout(
    context: Context,
    notificationBean: MsgNotificationBean,
    noticeListener: NoticeListener
): BaseNoticeLayout {
    // Must come before the style is read and before any constructor below, because each
    // constructor binds the bean immediately from its init block.
    notificationBean.preBuildBean()
    val style = notificationBean.style
    // The style is compared with each NotificationStyle value in turn. A style matching none of
    // them reaches else.
    return when (style) {
        // The default style and the fallback both build NoticeSystemLayout. Only the last argument
        // tells them apart: false here, true in the else branch.
        NotificationStyle.NOTICE_STYLE_DEFAULT.value -> NoticeSystemLayout(
            context,
            noticeListener,
            notificationBean,
            false
        )
        NotificationStyle.NOTICE_STYLE_NORMAL.value -> NoticeLayout(
            context,
            noticeListener,
            notificationBean
        )
        // SINGLE_BOTTOM1 builds the Top layout, while SINGLE_BOTTOM2 builds the Bottom layout.
        NotificationStyle.NOTICE_STYLE_SINGLE_BOTTOM1.value -> NoticeActiveSingleLayoutTop(
            context,
            noticeListener,
            notificationBean
        )
        NotificationStyle.NOTICE_STYLE_SINGLE_BOTTOM2.value -> NoticeActiveSingleLayoutBottom(
            context,
            noticeListener,
            notificationBean
        )
        NotificationStyle.NOTICE_STYLE_DUAL_TOP_CENTER.value -> NoticeActiveDoubleLayoutCenter(
            context,
            noticeListener,
            notificationBean
        )
        NotificationStyle.NOTICE_STYLE_DUAL_TOP_RIGHT.value -> NoticeActiveDoubleLayoutRight(
            context,
            noticeListener,
            notificationBean
        )
        // DUAL_AND_GIFT builds the banner with two avatars, a main picture and a gift icon.
        NotificationStyle.NOTICE_STYLE_DUAL_AND_GIFT.value -> NoticeActiveDoubleLayoutWithGift(
            context,
            noticeListener,
            notificationBean
        )
        NotificationStyle.NOTICE_STYLE_DUAL_CENTER_AND_GIFT.value -> NoticeActiveCenterDoubleLayoutWithGift(
            context,
            noticeListener,
            notificationBean
        )
        else -> NoticeSystemLayout(context, noticeListener, notificationBean, true)
    }
}
