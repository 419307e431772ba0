/*
 * Builds a full-width notice banner for two users with its content pushed further in from the left
 * by a width-scaled margin. The constructor sizes the banner, sets that margin on contentLayout,
 * then fills the message text, an optional button and a banner click from the MsgNotificationBean.
 * Image loading is deferred to onAttachedToWindow: photo3 gets the main picture through a listener
 * that reports success or failure via the inherited listener and, on success only, starts the
 * message marquee; photo1 and photo2 get the first two avatars. Both clicks jump through JumpUtils
 * with a new task and the current uid.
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
import com.velmerio.matchmaking.databinding.LayoutNoticeActiveDoubleRightBinding
import com.velmerio.utils.JumpUtils
import com.dalrivex.imageloader.FrescoImageLoader
import com.dalrivex.utils.BitmapUtils
import com.dalrivex.utils.DisplayUtils
import com.dalrivex.env.AppEnv
import com.dalrivex.utils.ScreenUtil
import com.dalrivex.utils.ThreadUtils
import com.dalrivex.utils.UserUtils

/**
 * 两个用户的公告，图片在靠右
 */
class NoticeActiveDoubleLayoutRight(
    context: Context,
    noticeListener: NoticeListener,
    private val notificationBean: MsgNotificationBean
) : BaseNoticeLayout(context, noticeListener) {

    /**
     * Placed before init so it exists when init sets the margin and calls bindNotification; this
     * view is the inflation parent.
     */
    private val binding = LayoutNoticeActiveDoubleRightBinding.inflate(LayoutInflater.from(context), this)
    init {
        val screenWidth = ScreenUtil.getScreenWidth(AppEnv.getContext())
        // Height scales as 80 * width / 375, e.g. 1080 px wide gives 230 px after truncation.
        layoutParams = FrameLayout.LayoutParams(screenWidth, (80F * screenWidth / 375).toInt(), Gravity.TOP)
        (layoutParams as FrameLayout.LayoutParams).topMargin = DisplayUtils.dp2px(0f)

        // 调整 contentLayout 布局，向右偏移 68dp（参考设计稿 375dp）
        val scale = screenWidth * 1f / DisplayUtils.dp2px(375f)
        // Scales the design's 68 dp by screenWidth / dp2px(375); for example, if dp2px gives 1125
        // and 204 on a 1080 px screen, scale is 0.96 and 0.96 * 204 = 195.84 truncates to 195 px.
        // If contentLayout's params are not MarginLayoutParams, the shift is skipped.
        val margin = (scale * DisplayUtils.dp2px(68f)).toInt()
        (binding.contentLayout.layoutParams as? ViewGroup.MarginLayoutParams)?.let { lp ->
            lp.leftMargin = margin
        }

        bindNotification(notificationBean)
    }

    private fun bindNotification(notificationBean: MsgNotificationBean) {
        // 显示按钮，并按配置设置背景色、文字颜色和点击跳转
        notificationBean.button?.let { button ->
            val titleText = binding.titleText
        
            // Only titleText is changed here; noticeMsg keeps the gravity from its layout.
            titleText.visibility = View.VISIBLE
            titleText.text = button.text

            // The color lands only on a GradientDrawable background; a null or other drawable, or
            // any exception during parsing or setting, leaves it untouched.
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
            // This parse has no try around it, so an exception from parseColor escapes the
            // constructor.
            if (!TextUtils.isEmpty(button.color)) {
                titleText.setTextColor(BitmapUtils.parseColor(button.color, -1))
            }
            
            titleText.setOnClickListener { view ->
                onButtonClick(button, titleText, view)
            }
        }

        // The message text is filled for every notice, button or not.
        binding.noticeMsg.text = notificationBean.buildText(context)

        // 整个公告条点击后按 schema 跳转
        if (!TextUtils.isEmpty(notificationBean.schema)) {
            // No listener is attached for an empty or null schema, so banner taps then do nothing.
            this.setOnClickListener { view ->
                onNoticeClick(notificationBean, this, view)
            }
        }
    }

    /**
     * Follows the button's schema rather than the notice's, launching from the button's context.
     */
    private fun onButtonClick(button: NotificationButtonBean, titleText: TextView, view: View) {
        JumpUtils.from(button.schema)
            .setNewTask(true)
            .setUid(UserUtils.getUid())
            .jump(titleText.context)
    }

    /**
     * Same chain as onButtonClick, using the notice schema and this layout's context.
     */
    private fun onNoticeClick(notificationBean: MsgNotificationBean, view: NoticeActiveDoubleLayoutRight, v: View) {
        JumpUtils.from(notificationBean.schema)
            .setNewTask(true)
            .setUid(UserUtils.getUid())
            .jump(view.context)
    }

    /**
     * Each attach repeats every load, so a re-attached banner fetches its images and calls
     * onResult again.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        FrescoImageLoader.getInstance().loadUrlWithListener(
            binding.photo3,
            notificationBean.image_url,
            object : BaseControllerListener<ImageInfo>() {
                override fun onFailure(id: String?, throwable: Throwable?) {
                    super.onFailure(id, throwable)
                    // A failed main image reports false and leaves the marquee off.
                    listener.onResult(false)
                }

                override fun onFinalImageSet(
                    id: String?,
                    imageInfo: ImageInfo?,
                    animatable: Animatable?
                ) {
                    super.onFinalImageSet(id, imageInfo, animatable)
                    listener.onResult(true)
                    // The marquee begins 500 ms after the main image is shown, only on success.
                    ThreadUtils.postDelayedIfNotNull({ enableMarquee(binding.noticeMsg) }, 500L)
                }
            },
            ""
        )
        notificationBean.avatars?.let { avatars ->
            if (avatars.size > 0) {
                // Uses at most the first two avatars: an empty list shows none, one entry fills
                // photo1 only, and anything past the second is dropped.
                FrescoImageLoader.getInstance().loadUrl(binding.photo1, normalizeUrl(avatars[0].avatar), "")
            }
            if (avatars.size > 1) {
                FrescoImageLoader.getInstance().loadUrl(binding.photo2, normalizeUrl(avatars[1].avatar), "")
            }
        }
    }

}
