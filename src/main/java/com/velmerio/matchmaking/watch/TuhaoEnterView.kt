/*
 * Banner for a luxury-gift entry, driven by TuhaoEnterManager. bind makes it visible, picks the
 * scrolling text, and loads the icon. The enter animation starts only once the icon is settled:
 * after the effect image loads, or after the fallback avatar is set when the image fails or there
 * is no image URI. playExitAnimation hides the banner again.
 */
package com.velmerio.matchmaking.watch

import android.content.Context
import android.graphics.drawable.Animatable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.imagepipeline.image.ImageInfo
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.databinding.LayoutTuhaoEnterBinding
import com.velmerio.matchmaking.watch.ui.UserEnterBean
import com.dalrivex.env.AppEnv
import com.dalrivex.imageloader.FrescoImageLoader
import com.dalrivex.utils.ThreadUtils

/**
 * 豪华礼物进场
 */
class TuhaoEnterView(context: Context?, attrs: AttributeSet?) : RelativeLayout(context, attrs) {
    private val logTag = "TuhaoEnterView"
    private var binding: LayoutTuhaoEnterBinding = LayoutTuhaoEnterBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Color used to highlight the nickname in the generated entry text.
     */
    private val color = AppEnv.getContext().resources.getColor(R.color.topic_color)
    private var enterAnimation = AnimationUtils.loadAnimation(AppEnv.getContext(), R.anim.user_enter_anim_1);
    private var exitAnimation = AnimationUtils.loadAnimation(AppEnv.getContext(), R.anim.user_enter_anim_2);

    init {
        enterAnimation.interpolator = AccelerateDecelerateInterpolator()
        exitAnimation.interpolator = AccelerateDecelerateInterpolator()
    }

    /**
     * Uses a stock male or female head drawable chosen by gender, not the user's own picture.
     */
    private fun loadAvatar(bean: UserEnterBean) {
        val res = if (bean.userBean.isMale()) R.drawable.watch_ic_head_male else R.drawable.watch_ic_head_female
        FrescoImageLoader.getInstance().loadResourceId(binding.iconView, res)
    }

    /**
     * A TextView's marquee scrolls only while it is selected; a repeat limit of -1 scrolls
     * forever.
     */
    private fun setMarqueeText(str: CharSequence) {
        binding.nameView.text = str
        binding.nameView.ellipsize = TextUtils.TruncateAt.MARQUEE
        binding.nameView.isSelected = true
        binding.nameView.isFocusable = true
        binding.nameView.isFocusableInTouchMode = true
        binding.nameView.marqueeRepeatLimit = -1
    }

    /**
     * Clearing first cancels a running animation so the enter animation always restarts from its
     * beginning.
     */
    private fun playEnterAnimation() {
        this.clearAnimation()
        this.startAnimation(enterAnimation)
    }

    /**
     * Hidden at once; Android still draws a child view whose animation is running, so the exit
     * animation plays and the view stays hidden after it ends.
     */
    fun playExitAnimation() {
        this.startAnimation(exitAnimation)
        this.visibility = View.INVISIBLE
    }

    fun bind(bean: UserEnterBean) {
        this.visibility = View.VISIBLE
        // A non-empty effectText is shown as is; otherwise the text is built from the nickname and
        // gift name.
        val closeTxt = TextUtils.isEmpty(bean.effectText)
        if (closeTxt) {
            val nickName = bean.userBean.nickname
            if (TextUtils.isEmpty(nickName)) {
                val gift = bean.gift
                setMarqueeText("乘坐 " + gift?.name + " 降临房间")
            } else {
                val gift = bean.gift
                // For nickname "Ann", the text starts with "Ann", so indexOf returns 0 and the
                // characters 0 to 3 get the highlight color.
                val nextText = "$nickName 乘坐 ${gift?.name} 降临房间"
                val span = SpannableStringBuilder(nextText)
                val indexOf = nextText.indexOf(nickName!!, 0, false)
                span.setSpan(ForegroundColorSpan(color), indexOf, indexOf + nickName.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                setMarqueeText(span)
            }
        } else {
            val effectText = bean.effectText
            setMarqueeText(effectText!!)
        }
        // A non-empty effect URI is loaded into the icon; its listener callbacks switch to the
        // main thread before touching views, and a failure falls back to the stock avatar.
        val enterEffectFloat = bean.enter_effect_float
        val uri = enterEffectFloat?.uri
        if (!TextUtils.isEmpty(uri)) {
            FrescoImageLoader.getInstance().loadUrlWithListener(binding.iconView, bean.enter_effect_float?.uri, object : BaseControllerListener<ImageInfo>() {
                override fun onFailure(id: String?, throwable: Throwable?) {
                    super.onFailure(id, throwable)
                    ThreadUtils.runOnMainThread {
                        loadAvatar(bean)
                        playEnterAnimation()
                    }
                }

                override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
                    super.onFinalImageSet(id, imageInfo, animatable)
                    ThreadUtils.runOnMainThread { playEnterAnimation() }
                }
            }, "")

        } else {
            loadAvatar(bean)
            playEnterAnimation()
        }


    }
}
