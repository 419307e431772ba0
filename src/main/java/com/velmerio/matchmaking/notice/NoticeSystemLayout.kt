/*
 * A full-width notice banner pinned to the top of its FrameLayout parent. It shows the notice text
 * over either the notice image or a bundled fallback background. The text and click handling are
 * bound at construction. The image loads only when the view attaches to a window, and the
 * listener's onResult reports whether it loaded. On success, marquee scrolling of the text starts
 * 500 ms later.
 */
package com.velmerio.matchmaking.notice

import android.content.Context
import android.graphics.drawable.Animatable
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.imagepipeline.image.ImageInfo
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.databinding.LayoutNoticeSystemBinding
import com.velmerio.utils.JumpUtils
import com.dalrivex.imageloader.FrescoImageLoader
import com.dalrivex.utils.DisplayUtils
import com.dalrivex.env.AppEnv
import com.dalrivex.utils.ScreenUtil
import com.dalrivex.utils.ThreadUtils
import com.dalrivex.utils.UserUtils

class NoticeSystemLayout(
    context: Context,
    noticeListener: NoticeListener,
    private val notificationBean: MsgNotificationBean,
    private val isFallback: Boolean
) : BaseNoticeLayout(context, noticeListener) {

    /**
     * Inflating with this as the parent puts the layout's views inside this banner.
     */
    private val binding: LayoutNoticeSystemBinding =
        LayoutNoticeSystemBinding
            .inflate(LayoutInflater.from(context), this)

    init {
        val displayWidth = ScreenUtil.getScreenWidth(AppEnv.getContext())
        val layoutParams = FrameLayout.LayoutParams(
            displayWidth,
            (displayWidth * 80f / 375).toInt(),
            Gravity.TOP
        )
        this.layoutParams = layoutParams
        // This is the same params object set just above; topMargin is fixed at 0.
        val marginLayoutParams = this.layoutParams as FrameLayout.LayoutParams
        marginLayoutParams.topMargin = DisplayUtils.dp2px(0f)

        // Runs after binding is initialized because binding is declared before this init block.
        bindContent(notificationBean)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The fallback path reports success at once and never waits on a network load.
        if (isFallback) {
            // unknown styles show the bundled background instead of the notice image
            FrescoImageLoader.getInstance().loadResourceId(binding.imageView, R.drawable.bg_notice_system_fallback)
            listener.onResult(true)
            ThreadUtils.postDelayed({ showMessageAnimated(this) }, 500);
        } else {
            FrescoImageLoader.getInstance().loadUrlWithListener(binding.imageView, notificationBean.image_url, object : BaseControllerListener<ImageInfo?>() {
                override fun onFailure(id: String?, throwable: Throwable?) {
                    super.onFailure(id, throwable)
                    // On failure no marquee is scheduled; the listener alone decides what happens
                    // next.
                    listener.onResult(false)
                }

                override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
                    super.onFinalImageSet(id, imageInfo, animatable)
                    listener.onResult(true)
                    // Fires only once the final image is set, so the text scrolls over a loaded
                    // background.
                    ThreadUtils.postDelayed({ showMessageAnimated(this@NoticeSystemLayout) }, 500);
                }
            }, "")
        }
    }

    private fun bindContent(notificationBean: MsgNotificationBean) {
        binding.noticeMsg.setText(notificationBean.buildText(context))

        // With no schema, no click listener is set and taps on the banner do nothing.
        if (!TextUtils.isEmpty(notificationBean.schema)) {
            setOnClickListener {
                // Opens the schema as a new task, passing the current uid.
                JumpUtils.from(notificationBean.schema)
                    .setNewTask(true)
                    .setUid(UserUtils.getUid())
                    .jump(context)
            }
        }
    }

    /**
     * Hands the message text view to the base layout's marquee support.
     */
    private fun showMessageAnimated(noticeSystemLayout: NoticeSystemLayout) {
        noticeSystemLayout.enableMarquee(noticeSystemLayout.binding.noticeMsg)
    }
}
