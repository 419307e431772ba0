package com.velmerio.matchmaking.mission.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.databinding.LayoutGiftMissionBinding
import com.velmerio.matchmaking.watch.ui.TextureVideoViewOutlineProvider
import com.dalrivex.env.AppEnv
import com.dalrivex.imageloader.FrescoImageLoader
import com.dalrivex.utils.DisplayUtils
import com.dalrivex.utils.ThreadUtils

class LiveGiftMissionView(context: Context,attrs: AttributeSet?) : RelativeLayout(context,attrs) {

    private val binding = LayoutGiftMissionBinding.inflate(LayoutInflater.from(context),this)
    private val anim = AnimationUtils.loadAnimation(AppEnv.getContext(), R.anim.anim_gift_mission_hint)
    init {
        // The 26dp outline with clipping rounds the progress container and its children.
        binding.progressContainer.setOutlineProvider(TextureVideoViewOutlineProvider(DisplayUtils.dp2px(26f)))
        binding.progressContainer.setClipToOutline(true)
    }

    private fun startHintAnimation() {
        binding.hint.startAnimation(anim)
    }

    fun showGiftHint() {
        binding.giftIcon.setVisibility(View.VISIBLE)
        FrescoImageLoader.getInstance().loadResourceId(binding.giftIcon, R.drawable.icon_first_gift_mission)
        binding.hint.setVisibility(View.VISIBLE)
        binding.hint.setText("点击赠送")
        binding.hint.startAnimation(anim)
        // The gift icon is removed after 1135 ms. The callback is not cancelled, so it may run
        // after hideView or resetHint.
        ThreadUtils.postDelayed({hideGiftIcon()}, 1135)
    }

    fun hideView() {
        binding.hint.clearAnimation()
        setVisibility(View.GONE)
    }

    fun hideGiftIcon() {
        // Loading resource id 0 clears the image so the earlier drawable no longer shows.
        FrescoImageLoader.getInstance().loadResourceId(binding.giftIcon, 0)
        binding.giftIcon.setVisibility(View.GONE)
    }

    fun resetHint() {
        binding.hint.clearAnimation()
        binding.hint.setVisibility(View.GONE)
        binding.hint.setText("")
    }

    fun setFreeGiftVisible(show:Boolean) {
        if (show) {
            // The dimmed icon marks a free gift; passing false restores full opacity but leaves
            // the hint as it is.
            binding.icon.setAlpha(0.7f)
            binding.hint.setVisibility(View.VISIBLE)
            binding.hint.setText("免费礼物")
            startHintAnimation()
            // The hint is hidden after three seconds whether or not the state has changed since.
            ThreadUtils.postDelayed({
                binding.hint.clearAnimation()
                binding.hint.setVisibility(View.GONE)
            },3000L)
        } else {
            binding.icon.setAlpha(1.0f)
        }
    }

    fun showGiftIcon(giftIcon: String) {
        FrescoImageLoader.getInstance().loadUrl(binding.icon,giftIcon,"")
        binding.progress.setProgress(0.0f)
        // A new mission icon restarts progress at zero and hides the first-gift icon.
        hideGiftIcon()
    }

    /**
     * time is not used; only progress changes the view.
     */
    fun updateProgress(time:String,progress:Float) {
        binding.progress.setProgress(progress)
    }
}
