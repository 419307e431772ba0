/*
 * Inflates the privilege-entry layout into this RelativeLayout. It also prepares a highlight color
 * and an enter and an exit animation, each eased by an accelerate-decelerate interpolator.
 */
package com.velmerio.matchmaking.watch

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.databinding.LayoutPrivilegeEnterBinding
import com.dalrivex.env.AppEnv

/**
 * 特权用户进场
 */
class PrivilegeEnterView(context: Context?, attrs: AttributeSet?) : RelativeLayout(context, attrs) {
    private val logTag = "PrivilegeEnterView"
    /**
     * Passing this as the parent attaches the inflated views directly under this layout.
     */
    private var binding: LayoutPrivilegeEnterBinding = LayoutPrivilegeEnterBinding.inflate(LayoutInflater.from(context), this)
    /**
     * The color and both animations come from the application context given by AppEnv, not from
     * the context passed to the view.
     */
    private val color = AppEnv.getContext().resources.getColor(R.color.topic_color)
    private var enterAnimation = AnimationUtils.loadAnimation(AppEnv.getContext(), R.anim.user_enter_anim_1);
    private var exitAnimation = AnimationUtils.loadAnimation(AppEnv.getContext(), R.anim.user_enter_anim_2);

    /**
     * Setting the interpolators here replaces any interpolator set in the animation resources.
     */
    init {
        enterAnimation.interpolator = AccelerateDecelerateInterpolator()
        exitAnimation.interpolator = AccelerateDecelerateInterpolator()
    }

}
