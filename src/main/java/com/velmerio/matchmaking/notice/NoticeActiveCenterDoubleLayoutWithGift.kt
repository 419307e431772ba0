/*
 * Builds a full-width notice banner for two users plus a gift. The constructor sizes the banner,
 * then fills in the message text, an optional configurable button and a banner click handler from
 * the MsgNotificationBean. Images wait until onAttachedToWindow: the main picture goes into photo3
 * with a listener, the first two avatars into photo1 and photo2, and the gift icon into photo4.
 * The main picture's outcome is reported through the inherited listener, and the marquee on the
 * message text starts only when that picture loads. Both click paths jump through JumpUtils with a
 * schema, a new-task flag and the current uid.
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
import android.widget.TextView
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.imagepipeline.image.ImageInfo
import com.veltazo.matchmaking.normalizeUrl
import com.velmerio.matchmaking.databinding.LayoutNoticeActiveCenterdoubleWithgiftBinding
import com.velmerio.utils.JumpUtils
import com.dalrivex.imageloader.FrescoImageLoader
import com.dalrivex.utils.BitmapUtils
import com.dalrivex.utils.DisplayUtils
import com.dalrivex.env.AppEnv
import com.dalrivex.utils.ScreenUtil
import com.dalrivex.utils.ThreadUtils
import com.dalrivex.utils.UserUtils

class NoticeActiveCenterDoubleLayoutWithGift(
    context: Context,
    noticeListener: NoticeListener,
    private val notificationBean: MsgNotificationBean
) : BaseNoticeLayout(context, noticeListener) {

    /**
     * Declared above the init block so it is initialized first, because init reaches it through
     * bindNotification; the layout is inflated with this view as its parent.
     */
    private val binding = LayoutNoticeActiveCenterdoubleWithgiftBinding.inflate(LayoutInflater.from(context), this)

    init {
        val screenWidth = ScreenUtil.getScreenWidth(AppEnv.getContext())
        // Height follows a 375-wide design as 80 * width / 375, so a 1080 px screen gives 230.4,
        // truncated by toInt to 230 px.
        layoutParams = FrameLayout.LayoutParams(screenWidth, (80F * screenWidth / 375).toInt(), Gravity.TOP)
        (layoutParams as FrameLayout.LayoutParams).topMargin = DisplayUtils.dp2px(0f)
        
        bindNotification(notificationBean)
    }

    private fun bindNotification(notificationBean: MsgNotificationBean) {
        // 显示按钮，并按配置设置背景色、文字颜色和点击跳转
        notificationBean.button?.let { button ->
            val noticeMsg = binding.noticeMsg
            // The message is left-aligned only when a button exists; without one it keeps the
            // gravity from the layout.
            noticeMsg.gravity = Gravity.LEFT
            val titleText = binding.titleText
        
            titleText.visibility = View.VISIBLE
            titleText.text = button.text

            // The color is applied only when the button's drawable is a GradientDrawable; a null
            // or other drawable, or any exception while parsing or setting, leaves the background
            // unchanged.
            if (!TextUtils.isEmpty(button.background)) {
                try {
                    val color = BitmapUtils.parseColor(button.background, -1)
                    val background = titleText.background
                    if (background != null) {
                        if (background is GradientDrawable) {
                            background.setColor(color)
                        }
                    }
                } catch (e: Exception) {
                    // ignore
                }
            }
            // Unlike the background, this parse is not inside a try, so an exception from
            // parseColor here leaves the constructor.
            if (!TextUtils.isEmpty(button.color)) {
                titleText.setTextColor(BitmapUtils.parseColor(button.color, -1))
            }
            
            titleText.setOnClickListener { view ->
                onButtonClick(button, titleText, view)
            }
        }
        
        // The message text is set for every notice, whether or not a button exists.
        binding.noticeMsg.text = notificationBean.buildText(context)

        // 整个公告条点击后按 schema 跳转
        if (!TextUtils.isEmpty(notificationBean.schema)) {
            // An empty or null schema attaches no listener, so taps on the banner outside the
            // button do nothing.
            this.setOnClickListener { view ->
                onNoticeClick(notificationBean, this, view)
            }
        }
    }
    
    /**
     * Uses the button's own schema, not the notice schema, and launches from the button's context.
     */
    private fun onButtonClick(button: NotificationButtonBean, titleText: TextView, view: View) {
        JumpUtils.from(button.schema)
            .setNewTask(true)
            .setUid(UserUtils.getUid())
            .jump(titleText.context)
    }
    
    /**
     * Same jump chain as onButtonClick, but driven by the notice-level schema and this layout's
     * context.
     */
    private fun onNoticeClick(notificationBean: MsgNotificationBean, view: NoticeActiveCenterDoubleLayoutWithGift, v: View) {
        JumpUtils.from(notificationBean.schema)
            .setNewTask(true)
            .setUid(UserUtils.getUid())
            .jump(view.context)
    }

    
    /**
     * Runs on every attach, so detaching and re-attaching reloads all images and calls onResult
     * again.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        FrescoImageLoader.getInstance().loadUrlWithListener(
            binding.photo3,
            notificationBean.image_url,
            object : BaseControllerListener<ImageInfo>() {
                override fun onFailure(id: String?, throwable: Throwable?) {
                    super.onFailure(id, throwable)
                    // A failed main image reports false and never starts the marquee.
                    listener.onResult(false)
                }

                override fun onFinalImageSet(
                    id: String?,
                    imageInfo: ImageInfo?,
                    animatable: Animatable?
                ) {
                    super.onFinalImageSet(id, imageInfo, animatable)
                    listener.onResult(true)
                    // The marquee starts 500 ms after the main image is set, and only on this
                    // success path.
                    ThreadUtils.postDelayedIfNotNull({ enableMarquee(binding.noticeMsg) }, 500L)
                }
            },
            ""
        )
        // 设置用户头像（如果有）
        notificationBean.avatars?.let { avatars ->
            if (avatars.size > 0) {
                // Only the first two avatars are used: an empty list loads none, one entry fills
                // only photo1, and any extra entries are ignored.
                FrescoImageLoader.getInstance().loadUrl(binding.photo1, normalizeUrl(avatars[0].avatar), "")
            }
            if (avatars.size > 1) {
                FrescoImageLoader.getInstance().loadUrl(binding.photo2, normalizeUrl(avatars[1].avatar), "")
            }
        }
        
        // 设置礼物图标
        notificationBean.gift_icon?.let { giftIcon ->
            FrescoImageLoader.getInstance().loadUrl(binding.photo4, giftIcon, "")
        }
    }

}
