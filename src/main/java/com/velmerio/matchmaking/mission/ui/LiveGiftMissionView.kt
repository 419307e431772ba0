/*
 * Shows the live gift mission widget: a gift icon inside a clipped container with a progress ring,
 * a background hint image, and a text line that can pulse with an animation. Callers switch these
 * parts on and off with the public methods. showGiftHint and setFreeGiftVisible also post delayed
 * steps through ThreadUtils. Those steps run on their timer whatever calls have come in meanwhile.
 */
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
    /**
     * The same loaded Animation is used every time countText starts animating.
     */
    private val anim = AnimationUtils.loadAnimation(AppEnv.getContext(), R.anim.anim_gift_mission_hint)
    init {
        // Clips the container's children to the outline that TextureVideoViewOutlineProvider
        // builds from 26dp converted to pixels.
        binding.progressContainer.setOutlineProvider(TextureVideoViewOutlineProvider(DisplayUtils.dp2px(26f)))
        binding.progressContainer.setClipToOutline(true)
    }

    private fun startHintAnimation() {
        binding.countText.startAnimation(anim)
    }

    fun showGiftHint() {
        binding.backgroundImage.setVisibility(View.VISIBLE)
        FrescoImageLoader.getInstance().loadResourceId(binding.backgroundImage, R.drawable.icon_first_gift_mission)
        binding.countText.setVisibility(View.VISIBLE)
        binding.countText.setText("点击赠送")
        binding.countText.startAnimation(anim)
        // After 1135 ms the background image is cleared and hidden, while the count text stays
        // visible and keeps animating.
        ThreadUtils.postDelayed({hideGiftIcon()}, 1135)
    }

    fun hideView() {
        binding.countText.clearAnimation()
        setVisibility(View.GONE)
    }

    fun hideGiftIcon() {
        FrescoImageLoader.getInstance().loadResourceId(binding.backgroundImage, 0)
        binding.backgroundImage.setVisibility(View.GONE)
    }

    fun resetHint() {
        binding.countText.clearAnimation()
        binding.countText.setVisibility(View.GONE)
        binding.countText.setText("")
    }

    fun setFreeGiftVisible(show:Boolean) {
        if (show) {
            binding.iconImage.setAlpha(0.7f)
            binding.countText.setVisibility(View.VISIBLE)
            binding.countText.setText("免费礼物")
            startHintAnimation()
            // After 3 seconds the text is hidden, but iconImage stays at 0.7 alpha until this
            // method is called with false.
            ThreadUtils.postDelayed({
                binding.countText.clearAnimation()
                binding.countText.setVisibility(View.GONE)
            },3000L)
        } else {
            binding.iconImage.setAlpha(1.0f)
        }
    }

    fun showGiftIcon(giftIcon: String) {
        FrescoImageLoader.getInstance().loadUrl(binding.iconImage,giftIcon,"")
        binding.progressView.setProgress(0.0f)
        // Resets the ring to empty and also removes any background hint image.
        hideGiftIcon()
    }

    fun updateProgress(time:String,progress:Float) {
        // progress is the fraction that GiftMissionProgressView expects; for example, 0.5 draws
        // half the ring.
        binding.progressView.setProgress(progress)
    }
}
