/*
 * Builds a top-anchored notice banner from one MsgNotificationBean, showing a message, an optional
 * action button, a main image and a single user avatar. Construction sizes the view and binds
 * text, colors and click targets at once. Image requests wait for onAttachedToWindow and repeat on
 * every attach. The main image's result goes to the listener, and only success starts the message
 * marquee. The avatar goes to avatarView as a UserAvatarBean that also carries the first entry's
 * frame.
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
import com.velmerio.matchmaking.databinding.LayoutNoticeActiveSingleBottomBinding
import com.velmerio.utils.JumpUtils
import com.dalrivex.imageloader.FrescoImageLoader
import com.dalrivex.utils.BitmapUtils
import com.dalrivex.utils.DisplayUtils
import com.dalrivex.env.AppEnv
import com.dalrivex.utils.ScreenUtil
import com.dalrivex.utils.ThreadUtils
import com.dalrivex.utils.UserUtils

class NoticeActiveSingleLayoutBottom(
    context: Context, listener: NoticeListener,
    private val notification: MsgNotificationBean
) : BaseNoticeLayout(context, listener) {

    /**
     * Parented to this view at inflation. It is declared before init because initializers run in
     * source order and bindNotification uses binding.
     */
    private val binding = LayoutNoticeActiveSingleBottomBinding.inflate(LayoutInflater.from(context), this)


    /**
     * For a 720 px wide screen, the height is 720 * 80 / 375 = 153.6, truncated to 153 px.
     */
    init {
        // Full screen width, height kept at an 80:375 ratio to the width
        layoutParams = FrameLayout.LayoutParams(ScreenUtil.getScreenWidth(AppEnv.getContext()), (ScreenUtil.getScreenWidth(AppEnv.getContext()) * 80f / 375).toInt(), Gravity.TOP).apply {
            topMargin = DisplayUtils.dp2px(0f)
        }
        bindNotification(notification)
    }


    /**
     * Binds everything that needs no network. It runs once, from init, using the constructor's
     * bean.
     */
    private fun bindNotification(notification: MsgNotificationBean) {
        val button = notification.button
        // With no button, the title view keeps its layout visibility. Unlike the double gift
        // layout, the message gravity is never changed here.
        if (button != null) {
            binding.titleText.run {
                visibility = View.VISIBLE
                text = button.text
                // Empty background text skips recoloring. Any exception from parsing or recoloring
                // is caught, which leaves the layout's background in place. Only a
                // GradientDrawable background is recolored.
                if (!TextUtils.isEmpty(button.background)) {
                    try {
                        val color = BitmapUtils.parseColor(button.background, -0x1)
                        if (background != null && background is GradientDrawable) {
                            (background as GradientDrawable).setColor(color)
                        }
                    } catch (e: Exception) {
                    }
                }
                // Applied only when the color string is non-empty.
                if (!TextUtils.isEmpty(button.color)) {
                    setTextColor(BitmapUtils.parseColor(button.color, -0x1))
                }
                // Clicks on the button are consumed by the button and open the button's schema, so
                // the root handler below does not also run.
                setOnClickListener {
                    JumpUtils.from(button.schema).setNewTask(true)
                        .setUid(UserUtils.getUid()).jump(context)

                }
            }
        }
        // Set whether or not a button exists.
        binding.noticeMsg.text = notification.buildText(context)
        // No root click listener is set when the notice schema is null or empty.
        notification.schema.takeIf { !TextUtils.isEmpty(it) }?.let {
            setOnClickListener {
                JumpUtils.from(notification.schema).setNewTask(true)
                    .setUid(UserUtils.getUid()).jump(context)
            }
        }
    }


    /**
     * Both image requests are made here, again on each attach. Only the main image's outcome
     * reaches the listener.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        FrescoImageLoader.getInstance().loadUrlWithListener(binding.imageView, notification.image_url,
            object : BaseControllerListener<ImageInfo?>() {
                override fun onFailure(id: String?, throwable: Throwable?) {
                    super.onFailure(id, throwable)
                    // A failed main image reports false; the avatar below is still bound.
                    listener.onResult(false)
                }

                override fun onFinalImageSet(
                    id: String?,
                    imageInfo: ImageInfo?,
                    animatable: Animatable?
                ) {
                    super.onFinalImageSet(id, imageInfo, animatable)
                    // Success reports true, then enables the marquee on the message 500 ms later.
                    listener.onResult(true)
                    ThreadUtils.postDelayedIfNotNull({
                        binding.noticeMsg.run {
                            enableMarquee(this)
                        }
                    }, 500L)
                }

            }, "")
        // The chain yields null, and the avatar is skipped, when the list is null or empty or the
        // first entry's avatar is empty. The emptiness check runs before first(), which would
        // throw on an empty list. Only the first entry is used, and its a_frame goes into the same
        // bean.
        notification.avatars.takeIf { !it.isNullOrEmpty() }?.first()?.avatar?.takeIf { !TextUtils.isEmpty(it) }?.let {
            binding.avatarView.setAvatarBean(
                UserAvatarBean(normalizeUrl(it), false, false, 0, false, notification.avatars?.first()?.a_frame)
            )
        }


    }
}
