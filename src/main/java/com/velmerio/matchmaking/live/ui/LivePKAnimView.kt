/*
 * Plays a two-sided PK intro: two anchor panels slide in from opposite screen edges, two effect
 * views move to new positions, and a third effect view scales up. When the animation ends, the
 * view hides itself. All start and end coordinates are computed once at construction from the
 * screen width and fixed dp offsets. bindPkInfo fills both panels, possibly swapping the two
 * sides, then starts the animation. stopAnimation cancels the animation and hides the view.
 */
package com.velmerio.matchmaking.live.ui

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.FloatArrayEvaluator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.RelativeLayout
import com.veltazo.matchmaking.normalizeUrl
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.databinding.LayoutPkAnimBinding
import com.velmerio.matchmaking.live.model.PKInfoBean
import com.velmerio.matchmaking.user.UserManager
import com.dalrivex.imageloader.FrescoImageLoader
import com.dalrivex.utils.DisplayUtils
import com.dalrivex.env.AppEnv
import com.dalrivex.utils.ScreenUtil

/**
 * PK开始
 */
class LivePKAnimView(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs){
    /**
     * Holds the running set so stopAnimation can cancel it. It is replaced with a new set on each
     * bindPkInfo call that reaches playEnterAnimation.
     */
    private var pkAnimator: AnimatorSet? = null

    /**
     * The context must be an Activity because it is cast before inflating. The layout is attached
     * directly under this view.
     */
    private val binding: LayoutPkAnimBinding = LayoutPkAnimBinding.inflate(LayoutInflater.from(context as Activity), this)

    private var redFromX = 0
    private var redToX = 0
    private var blueFromX = 0
    private var blueToX = 0

    private var redLiftX = 0
    private var redLiftY = 0

    private var redLiftToX = 0
    private var redLiftToY = 0

    private var blueLiftX = 0
    private var blueLiftY = 0

    private var blueLiftToX = 0
    private var blueLiftToY = 0

    init {
        setBackgroundColor(resources.getColor(R.color.color_00000000))

        val screenWidth = ScreenUtil.getScreenWidth(AppEnv.getContext())

        val center = screenWidth / 2
        // Each panel is 0.547 of the screen width, and its height is width*71/205. For example, a
        // 1080 px screen gives (int)590.76 = 590 wide and (int)204.3 = 204 high.
        val halfScreenWidth = (screenWidth * 0.547f).toInt()

        val halfScreenHeight = (halfScreenWidth * 71.0f/205).toInt()

        // The effect views' y positions below are measured from this height: the panel height plus
        // 302dp.
        val containerHeight = halfScreenHeight + DisplayUtils.dp2px(302f)

        binding.leftContainer.layoutParams.width = halfScreenWidth
        binding.leftContainer.layoutParams.height = halfScreenHeight

        binding.rightContainer.layoutParams.width = halfScreenWidth
        binding.rightContainer.layoutParams.height = halfScreenHeight

        // The red panel starts fully off the left edge and ends at 0. The blue panel starts at the
        // screen width and ends one panel width in from it. With 1080 px, red goes -590→0 and blue
        // goes 1080→490, so both end flush with their own edge.
        redFromX = -halfScreenWidth

        redToX = 0

        blueFromX = screenWidth

        blueToX = blueFromX - halfScreenWidth

        val fxOffset = DisplayUtils.dp2px(98f)
        val blueOffset = DisplayUtils.dp2px(73f)

        // fxRight starts at the horizontal center and ends 3dp past the red panel's right edge.
        redLiftX = center
        redLiftY = containerHeight - fxOffset

        redLiftToX = halfScreenWidth + DisplayUtils.dp2px(3f)
        redLiftToY = containerHeight - DisplayUtils.dp2px(105f)

        // fxCenter starts 73dp left of center at the bottom of the container, and ends 107dp left
        // of the blue panel's final x.
        blueLiftX = redLiftX - blueOffset
        blueLiftY = containerHeight

        blueLiftToX = blueToX - DisplayUtils.dp2px(107f)
        blueLiftToY = blueLiftY + DisplayUtils.dp2px(7f)
    }

    /**
     * 播放PK开始动画
     */
    private fun playEnterAnimation() {
        pkAnimator = AnimatorSet()
        // The six coordinates are packed into one array in a fixed order that the update listener
        // reads by index. Reordering here requires the same change in `to` and in the listener.
        val from = floatArrayOf(redFromX.toFloat(),
            blueFromX.toFloat(),
            redLiftX.toFloat(),
            redLiftY.toFloat(),
            blueLiftX.toFloat(),
            blueLiftY.toFloat())
        val to = floatArrayOf(redToX.toFloat(),
            blueToX.toFloat(),
            redLiftToX.toFloat(),
            redLiftToY.toFloat(),
            blueLiftToX.toFloat(),
            blueLiftToY.toFloat())
        // FloatArrayEvaluator interpolates each index independently, so this single animator moves
        // both panels and two effect views with the same 800 ms timing and deceleration.
        val animator = ValueAnimator.ofObject(FloatArrayEvaluator(), from, to)
        animator.interpolator = DecelerateInterpolator(2f)
        animator.duration = 800
        animator.addUpdateListener {
            val data = it.animatedValue as FloatArray
            binding.leftContainer.x = data[0]
            binding.rightContainer.x = data[1]
            binding.fxRight.x = data[2]
            binding.fxRight.y = data[3]

            binding.fxCenter.x = data[4]
            binding.fxCenter.y = data[5]
        }

        // fxLeft only scales, from 0.1 to 1. OvershootInterpolator takes it briefly past 1 before
        // it settles, in parallel with the position animator.
        val scaleLeftAnimator = ValueAnimator.ofFloat(0.1f, 1f)
        scaleLeftAnimator.interpolator = OvershootInterpolator()
        scaleLeftAnimator.duration = 800
        scaleLeftAnimator.addUpdateListener {
            val data = it.animatedValue as Float
            binding.fxLeft.scaleX = data
            binding.fxLeft.scaleY = data
        }
        pkAnimator?.playTogether(animator, scaleLeftAnimator)
        pkAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {
                // The view stays on screen for 1 s after both animators finish, then hides itself.
                postDelayed({ visibility = GONE }, 1000)
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}
        })
        pkAnimator?.start()
    }


    /**
     * 绑定主播信息
     * @param pkInfo PKInfoBean
     */
    fun bindPkInfo(pkInfo: PKInfoBean) {
        // When the detail or either anchor is missing, nothing is bound, no animation starts, and
        // visibility is left unchanged.
        val pkDetail = pkInfo.detail
        if (pkDetail != null) {
            var redAnchor = pkDetail.red_anchor
            var blueAnchor = pkDetail.blue_anchor
            if (redAnchor == null || blueAnchor == null) {
                return
            }
            // The sides swap when the red uid sorts lexicographically before the blue uid, so the
            // left panel shows the later-sorting uid. For example, red "100" and blue "200" swap,
            // and the left shows "@200". A null red uid gives 0 and no swap, and a null blue uid
            // is compared as "".
            val result: Boolean = (redAnchor.uid?.compareTo(blueAnchor.uid ?: "") ?: 0) < 0
            // 交换主播顺序
            if (result) {
                redAnchor = pkDetail.blue_anchor
                blueAnchor = pkDetail.red_anchor
            }
            // The view is made visible before the images load and the animation starts, because
            // only the animation's end hides it again.
            visibility = VISIBLE
            FrescoImageLoader.getInstance().loadUrlWithPlaceholder(binding.leftAvatar, normalizeUrl(redAnchor?.avatar),
                UserManager.getGenderIconResFor(redAnchor?.isMale?:false),"")
            binding.leftName.text = redAnchor?.nickname
            binding.leftScore.text = "@${redAnchor?.uid}"

            FrescoImageLoader.getInstance().loadUrlWithPlaceholder(binding.rightAvatar, normalizeUrl(blueAnchor?.avatar),
                UserManager.getGenderIconResFor(blueAnchor?.isMale?:false), "")
            binding.rightName.text = blueAnchor?.nickname
            binding.rightScore.text = "@${blueAnchor?.uid}"
            playEnterAnimation()
        }
    }

    fun stopAnimation(){
        // Cancelling the set also fires the listener's onAnimationEnd, so a delayed GONE is still
        // posted one second later.
        pkAnimator?.cancel()
        visibility = GONE
    }

}
