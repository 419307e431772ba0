/*
 * Builds a top-anchored notice banner from one MsgNotificationBean, with a message, an optional
 * action button, a main image and one avatar. Sizing and the binding of text, button colors and
 * click targets happen in the constructor. Images are requested in onAttachedToWindow, again on
 * each attach. The main image decides what the listener is told and whether the message marquee
 * starts. In createNoticeLayout, this class backs the NOTICE_STYLE_SINGLE_BOTTOM1 style.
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
import com.velmerio.matchmaking.databinding.LayoutNoticeActiveSingleTopBinding
import com.velmerio.utils.JumpUtils
import com.dalrivex.imageloader.FrescoImageLoader
import com.dalrivex.utils.BitmapUtils
import com.dalrivex.utils.DisplayUtils
import com.dalrivex.env.AppEnv
import com.dalrivex.utils.ScreenUtil
import com.dalrivex.utils.ThreadUtils
import com.dalrivex.utils.UserUtils

class NoticeActiveSingleLayoutTop(
    context: Context,
    noticeListener: NoticeListener,
    private val notification: MsgNotificationBean
) :
    BaseNoticeLayout(context, noticeListener) {

    /**
     * Inflated into this view. It must stay above init, since declaration order decides
     * initialization order and bindNotification reads binding.
     */
    private val binding = LayoutNoticeActiveSingleTopBinding.inflate(LayoutInflater.from(context), this)


    /**
     * For example, a 1440 px wide screen gives 1440 * 80 / 375 = 307.2, which becomes 307 px after
     * toInt().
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
     * Called only from init, so it binds the constructor's bean once.
     */
    private fun bindNotification(notification: MsgNotificationBean) {
        val button = notification.button
        // Without a button, the title view is not made visible here and keeps its layout settings.
        if (button != null) {
            binding.titleText.run {
                visibility = View.VISIBLE
                text = button.text
                // Recoloring is skipped for empty text. Failures inside the try are swallowed,
                // keeping the layout background. Only a GradientDrawable background gets the new
                // color.
                if (!TextUtils.isEmpty(button.background)) {
                    try {
                        val color = BitmapUtils.parseColor(button.background, -0x1)
                        if (background != null && background is GradientDrawable) {
                            (background as GradientDrawable).setColor(color)
                        }
                    } catch (e: Exception) {
                    }
                }
                // Applied only when the value is non-empty.
                if (!TextUtils.isEmpty(button.color)) {
                    setTextColor(BitmapUtils.parseColor(button.color, -0x1))
                }
                // The button opens its own schema. Because it consumes the tap, the root listener
                // below does not fire for taps on the button.
                setOnClickListener {
                    JumpUtils.from(button.schema)
                        .setNewTask(true).setUid(UserUtils.getUid()).jump(context)
                }
            }
        }
        // Always set, with or without a button.
        binding.noticeMsg.text = notification.buildText(context)
        // The whole banner is made clickable only when the notice schema is non-empty.
        notification.schema.takeIf { !TextUtils.isEmpty(it) }?.let {
            setOnClickListener {
                JumpUtils.from(notification.schema)
                    .setNewTask(true).setUid(UserUtils.getUid()).jump(context)
            }
        }
    }


    /**
     * Image requests start here, on every attach. Only the main image reports back.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        FrescoImageLoader.getInstance().loadUrlWithListener(binding.imageView, notification.image_url,
            object : BaseControllerListener<ImageInfo?>() {
                override fun onFailure(id: String?, throwable: Throwable?) {
                    super.onFailure(id, throwable)
                    // A failed main image reports false; the avatar is still bound below.
                    listener.onResult(false)
                }

                override fun onFinalImageSet(
                    id: String?,
                    imageInfo: ImageInfo?,
                    animatable: Animatable?
                ) {
                    super.onFinalImageSet(id, imageInfo, animatable)
                    // Success reports true and schedules the marquee on the message 500 ms later.
                    listener.onResult(true)
                    ThreadUtils.postDelayedIfNotNull({
                        binding.noticeMsg.run {
                            enableMarquee(this)
                        }
                    }, 500L)

                }

            }, "")
        // The avatar is skipped when the list is null or empty or the first avatar string is
        // empty. The emptiness test comes before first(), which throws on an empty list. The first
        // entry's a_frame travels in the same bean.
        notification.avatars.takeIf { !it.isNullOrEmpty() }?.first()?.avatar?.takeIf { !TextUtils.isEmpty(it) }?.let {
            binding.avatarView.setAvatarBean(
                UserAvatarBean(normalizeUrl(it), false, false, 0, false, notification.avatars?.first()?.a_frame)
            )
        }
    }
}
