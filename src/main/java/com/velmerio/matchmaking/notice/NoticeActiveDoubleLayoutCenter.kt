/*
 * Builds a full-width notice banner for two users whose content block is moved in from the left
 * edge by a margin scaled to the screen width. The constructor sizes the banner, shifts
 * contentLayout, then binds the message text, the optional button and the banner click from the
 * MsgNotificationBean. Images wait until onAttachedToWindow: the main picture goes into photo3
 * with a listener that reports its outcome through the inherited listener and starts the message
 * marquee only on success, while the first two avatars fill photo1 and photo2. Button and banner
 * clicks both jump through JumpUtils with a new task and the current uid.
 */
package com.velmerio.matchmaking.notice

import android.content.Context
import android.graphics.drawable.Animatable
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.imagepipeline.image.ImageInfo
import com.veltazo.matchmaking.normalizeUrl
import com.velmerio.matchmaking.databinding.LayoutNoticeActiveDoubleCenterBinding
import com.velmerio.utils.JumpUtils
import com.dalrivex.imageloader.FrescoImageLoader
import com.dalrivex.utils.BitmapUtils
import com.dalrivex.utils.DisplayUtils
import com.dalrivex.env.AppEnv
import com.dalrivex.utils.ScreenUtil
import com.dalrivex.utils.ThreadUtils
import com.dalrivex.utils.UserUtils

class NoticeActiveDoubleLayoutCenter(
    context: Context,
    noticeListener: NoticeListener,
    private val notificationBean: MsgNotificationBean
) : BaseNoticeLayout(context, noticeListener) {

    /**
     * Must stay above init, which uses it both for the margin and in bindNotification; the layout
     * is inflated with this view as parent.
     */
    private val binding = LayoutNoticeActiveDoubleCenterBinding.inflate(LayoutInflater.from(context), this)

    init {
        val screenWidth = ScreenUtil.getScreenWidth(AppEnv.getContext())
        // Height is 80 * width / 375, so a 1080 px screen gets 230 px after toInt drops the .4.
        layoutParams = FrameLayout.LayoutParams(screenWidth, (80F * screenWidth / 375).toInt(), Gravity.TOP)
        (layoutParams as FrameLayout.LayoutParams).topMargin = DisplayUtils.dp2px(0f)

        // 调整 contentLayout 布局，向右偏移 46dp（参考设计稿 375dp）
        val scale = screenWidth * 1f / DisplayUtils.dp2px(375f)
        // The margin is the design's 46 dp scaled by screenWidth / dp2px(375); for example, if
        // dp2px gives 1125 and 138 on a 1080 px screen, scale is 0.96 and the margin is 132 px.
        // When contentLayout's params are not MarginLayoutParams, no shift is applied.
        val margin = (scale * DisplayUtils.dp2px(46f)).toInt()
        (binding.contentLayout.layoutParams as? ViewGroup.MarginLayoutParams)?.let { lp ->
            lp.leftMargin = margin
        }
        
        bindNotification(notificationBean)
    }


    private fun bindNotification(notificationBean: MsgNotificationBean) {
        // 显示按钮，并按配置设置背景色、文字颜色和点击跳转
        notificationBean.button?.let { button ->
            val noticeMsg = binding.noticeMsg
            // Left alignment applies only when a button is configured.
            noticeMsg.gravity = Gravity.LEFT
            val titleText = binding.titleText
        
            titleText.visibility = View.VISIBLE
            titleText.text = button.text

            // Only a GradientDrawable background is recolored; a null or other drawable, or any
            // exception while parsing, leaves it as is.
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
            // Not guarded by try, so an exception from parseColor propagates out of the
            // constructor.
            if (!TextUtils.isEmpty(button.color)) {
                titleText.setTextColor(BitmapUtils.parseColor(button.color, -1))
            }
            
            titleText.setOnClickListener { view ->
                onButtonClick(button, titleText, view)
            }
        }

        // Set for every notice, with or without a button.
        binding.noticeMsg.text = notificationBean.buildText(context)

        // 整个公告条点击后按 schema 跳转
        if (!TextUtils.isEmpty(notificationBean.schema)) {
            // With an empty or null schema no listener is set, so the banner ignores taps.
            this.setOnClickListener { view ->
                onNoticeClick(notificationBean, this, view)
            }

        }
    }


    /**
     * Jumps to the button's schema, separate from the notice schema, from the button's context.
     */
    private fun onButtonClick(button: NotificationButtonBean, titleText: TextView, view: View) {
        JumpUtils.from(button.schema)
            .setNewTask(true)
            .setUid(UserUtils.getUid())
            .jump(titleText.context)
    }

    /**
     * Same jump as onButtonClick, but driven by the notice schema and this layout's context.
     */
    private fun onNoticeClick(notificationBean: MsgNotificationBean, view: NoticeActiveDoubleLayoutCenter, v: View) {
        JumpUtils.from(notificationBean.schema)
            .setNewTask(true)
            .setUid(UserUtils.getUid())
            .jump(view.context)
    }

    /**
     * Fires on each attach, so a re-attached banner reloads its images and reports onResult again.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        FrescoImageLoader.getInstance().loadUrlWithListener(
            binding.photo3,
            notificationBean.image_url,
            object : BaseControllerListener<ImageInfo>() {
                override fun onFailure(id: String?, throwable: Throwable?) {
                    super.onFailure(id, throwable)
                    // Failure reports false and skips the marquee.
                    listener.onResult(false)
                }

                override fun onFinalImageSet(
                    id: String?,
                    imageInfo: ImageInfo?,
                    animatable: Animatable?
                ) {
                    super.onFinalImageSet(id, imageInfo, animatable)
                    listener.onResult(true)
                    // The marquee is posted 500 ms after a successful main image.
                    ThreadUtils.postDelayedIfNotNull({ enableMarquee(binding.noticeMsg) }, 500L)
                }
            },
            ""
        )
        notificationBean.avatars?.let { avatars ->
            if (avatars.size > 0) {
                // At most two avatars are shown: none for an empty list, photo1 only for one
                // entry, and entries past the second are ignored.
                FrescoImageLoader.getInstance().loadUrl(binding.photo1, normalizeUrl(avatars[0].avatar), "")
            }
            if (avatars.size > 1) {
                FrescoImageLoader.getInstance().loadUrl(binding.photo2, normalizeUrl(avatars[1].avatar), "")
            }
        }
    }

}
