/*
 * Builds a top-anchored notice banner from one MsgNotificationBean, showing a message, an optional
 * action button, two avatar images, a main picture and a gift icon. The constructor sizes the
 * view, then binds text, colors and click targets once through bindNotification. Network images
 * are not requested until onAttachedToWindow, and they are requested again on every attach. Only
 * the main picture's load outcome goes to the listener, and a successful load also starts the
 * message marquee half a second later.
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
import com.velmerio.matchmaking.databinding.LayoutNoticeActiveDoubleWithgiftBinding
import com.velmerio.utils.JumpUtils
import com.dalrivex.imageloader.FrescoImageLoader
import com.dalrivex.utils.BitmapUtils
import com.dalrivex.utils.DisplayUtils
import com.dalrivex.env.AppEnv
import com.dalrivex.utils.ScreenUtil
import com.dalrivex.utils.ThreadUtils
import com.dalrivex.utils.UserUtils

class NoticeActiveDoubleLayoutWithGift(context: Context, listener: NoticeListener,
                                       private val notification: MsgNotificationBean
) : BaseNoticeLayout(context, listener) {

    /**
     * Inflated with this view as the parent, so the layout's children sit directly inside the
     * notice. Kotlin runs property initializers and init blocks in source order, so this is
     * declared above init; bindNotification needs binding to be ready.
     */
    private val binding = LayoutNoticeActiveDoubleWithgiftBinding.inflate(LayoutInflater.from(context), this)


    /**
     * Worked example: on a screen 1080 px wide the height is 1080 * 80 / 375 = 230.4, which
     * toInt() truncates to 230 px.
     */
    init {
        // Full screen width, height kept at an 80:375 ratio to the width
        layoutParams = FrameLayout.LayoutParams(ScreenUtil.getScreenWidth(AppEnv.getContext()), (ScreenUtil.getScreenWidth(AppEnv.getContext()) * 80f / 375).toInt(), Gravity.TOP).apply {
            topMargin = DisplayUtils.dp2px(0f)
        }
        bindNotification(notification)
    }


    /**
     * Fills every view that needs no network load. It is called only from init, so it runs once
     * per instance against the constructor's bean.
     */
    private fun bindNotification(notification: MsgNotificationBean) {
        val button = notification.button
        // Without a button, the title view keeps the visibility its layout gives it and the
        // message keeps its layout gravity. With a button, the message is left-aligned.
        if (button != null) {
            binding.noticeMsg.gravity = Gravity.LEFT
            binding.titleText.run {
                visibility = View.VISIBLE
                text = button.text
                // A null or empty background string skips recoloring. Parsing and recoloring sit
                // inside the try, so a failure leaves the layout's background unchanged. Only a
                // GradientDrawable background is recolored; other drawable types are left as they
                // are.
                if (!TextUtils.isEmpty(button.background)) {
                    try {
                        val color = BitmapUtils.parseColor(button.background, -0x1)
                        if (background != null && background is GradientDrawable) {
                            (background as GradientDrawable).setColor(color)
                        }
                    } catch (e: Exception) {
                    }
                }
                // Text color is applied only for a non-empty value, using the same fallback
                // argument as the background.
                if (!TextUtils.isEmpty(button.color)) {
                    setTextColor(BitmapUtils.parseColor(button.color, -0x1))
                }
                // The button jumps to its own schema, not the notice's. This view consumes its own
                // clicks, so tapping it does not also fire the whole-notice handler set below.
                setOnClickListener {
                    JumpUtils.from(button.schema).setNewTask(true).setUid(UserUtils.getUid()).jump(context)

                }
            }
        }
        // Set whether or not a button exists. When the notice is built through createNoticeLayout,
        // preBuildBean has already run before this buildText call.
        binding.noticeMsg.text = notification.buildText(context)

        // The whole notice becomes clickable only for a non-empty notice schema. Otherwise no root
        // click listener is set here.
        notification.schema.takeIf { !TextUtils.isEmpty(it) }?.let {
            setOnClickListener { 
                JumpUtils.from(notification.schema).setNewTask(true).setUid(UserUtils.getUid()).jump(context)
            }
        }
    }


    /**
     * Loading happens at attach time and is reissued on each attach. Of the loads below, only
     * photo3's reports a result.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        FrescoImageLoader.getInstance().loadUrlWithListener(binding.photo3, notification.image_url,
            object : BaseControllerListener<ImageInfo?>() {
                
                override fun onFailure(id: String?, throwable: Throwable?) {
                    super.onFailure(id, throwable)
                    // A failed main picture reports false; the avatar and gift loads below are
                    // still issued.
                    listener.onResult(false)
                }

                override fun onFinalImageSet(
                    id: String?,
                    imageInfo: ImageInfo?,
                    animatable: Animatable?
                ) {
                    super.onFinalImageSet(id, imageInfo, animatable)
                    // The listener hears true first, then the marquee on the message view is
                    // scheduled 500 ms later.
                    listener.onResult(true)
                    ThreadUtils.postDelayedIfNotNull({
                        binding.noticeMsg.run {
                            enableMarquee(this)
                        }
                    }, 500L)
                }
            }, "")


        // Avatars fill photo1 and photo2 in list order. The size checks keep indexing in range: a
        // one-item list fills only photo1, and entries past the second are ignored. A null list
        // skips both.
        val avatars = notification.avatars
        if (avatars != null) {
            val size = avatars.size
            if (size > 0) {
                FrescoImageLoader.getInstance().loadUrl(
                    binding.photo1,
                    normalizeUrl(avatars[0].avatar),
                    ""
                )
            }
            if (size > 1) {
                FrescoImageLoader.getInstance()
                    .loadUrl(binding.photo2,
                        normalizeUrl(avatars[1].avatar), "")
            }
        }
        // The gift URL is passed without normalizeUrl and is skipped only when null.
        val giftIcon = notification.gift_icon
        if (giftIcon != null) {
            FrescoImageLoader.getInstance().loadUrl(binding.photo4, giftIcon, "")
        }
    }
}
