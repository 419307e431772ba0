/*
 * Shows the live room's bottom bar of seven tappable views and forwards each tap to
 * ProomBottomViewListener through a fixed view-to-callback mapping. The host sets the listener
 * with setListener, then toggles single entries, the emotion image and the unread badge. Buttons
 * are hidden with INVISIBLE, so their layout slots stay in place, while the unread badge uses
 * GONE.
 */
package com.velmerio.matchmaking.proom.live.ui

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.velmerio.matchmaking.config.GlobalConfigService
import com.velmerio.matchmaking.databinding.LayoutProomBottomBinding
import com.dalrivex.imageloader.FrescoImageLoader

/**
 * 直播间底部视图
 */
class ProomBottomView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    private val binding: LayoutProomBottomBinding

    // 事件监听器
    private var listener: ProomBottomViewListener? = null

    private var shown: Boolean = false

    /**
     * This bar has no mic button, so the room's mute state is only recorded here.
     */
    var muteState: Boolean = false

    init {
        // The context must be an Activity; any other Context makes this cast throw a
        // ClassCastException.
        binding = LayoutProomBottomBinding.inflate(LayoutInflater.from(context as Activity), this)

        // Callbacks do not follow the view names: imageView3 reports button two, draweeView2
        // three, imageView2 four, draweeView1 five, imageView5 six and imageView4 seven; with a
        // null listener the tap is dropped.
        binding.imageView1.setOnClickListener { _: View ->
            listener?.onButtonOneClick()
        }

        binding.imageView3.setOnClickListener { _: View ->
            listener?.onButtonTwoClick()
        }

        binding.draweeView2.setOnClickListener { _: View ->
            listener?.onButtonThreeClick()
        }

        binding.imageView2.setOnClickListener { _: View ->
            listener?.onButtonFourClick()
        }

        binding.draweeView1.setOnClickListener { _: View ->
            listener?.onButtonFiveClick()
        }

        binding.imageView5.setOnClickListener { _: View ->
            listener?.onButtonSixClick()
        }

        binding.imageView4.setOnClickListener { _: View ->
            listener?.onButtonSevenClick()
        }

        // When GlobalConfigService.isNormalRoomEnabled() is true, the button-six view is made
        // INVISIBLE once here, and nothing in this class shows it again.
        if (GlobalConfigService.isNormalRoomEnabled()) {
            binding.imageView5.visibility = View.INVISIBLE
        }
    }

    fun setShown(show: Boolean) {
        this.shown = show
    }

    /**
     * 设置第一个按钮可见性
     */
    fun setButtonOneVisible(show: Boolean) {
        // Toggles draweeView2, the view whose tap reports onButtonThreeClick.
        binding.draweeView2.visibility = if (show) View.VISIBLE else View.INVISIBLE
    }

    /**
     * 设置第二个按钮可见性
     */
    fun setButtonTwoVisible(show: Boolean) {
        // imageView3 is the view whose tap reports onButtonTwoClick.
        binding.imageView3.visibility = if (show) View.VISIBLE else View.INVISIBLE
    }

    /**
     * 设置表情入口可见性和图片
     */
    fun setEmotion(show: Boolean, wanfanUrl: String?) {
        if (show) {
            binding.draweeView1.visibility = View.VISIBLE
            // Every call with show true reloads the image from wanfanUrl; hiding keeps the last
            // loaded image in the view.
            FrescoImageLoader.getInstance().loadUrl(binding.draweeView1, wanfanUrl, "")
        } else {
            binding.draweeView1.visibility = View.INVISIBLE
        }
    }

    /**
     * 设置消息未读数量
     */
    fun setUnreadCount(count: Long) {
        // With the normal-room setting on, the badge is left in whatever state it already had.
        if (GlobalConfigService.isNormalRoomEnabled()) {
            return
        }
        val view = binding.unreadCountTextView
        // Examples: 5 shows "5", 150 shows "99+", and 0 or any negative count hides the badge with
        // GONE.
        if (count > 0L) {
            view.visibility = VISIBLE
            var num = ""
            if (count > 99L) {
                num = "99+"
            } else {
                num = count.toString()
            }
            view.text = num
        } else {
            view.visibility = GONE
        }
    }

    /**
     * 获取礼物按钮视图
     */
    fun getGiftView(): View {
        return binding.imageView2
    }

    /**
     * 获取表情按钮视图
     */
    fun getEmotionView(): View {
        return binding.draweeView1
    }

    /**
     * 设置监听
     */
    fun setListener(value: ProomBottomViewListener?) {
        this.listener = value
    }
}
