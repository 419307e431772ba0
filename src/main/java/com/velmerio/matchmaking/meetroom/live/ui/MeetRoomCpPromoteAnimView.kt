/*
 * Places a two-part banner so its halves sit just either side of the screen's horizontal centre.
 * The margins are set once in the constructor from the screen width. The view must be built with
 * an Activity context, because the cast used for inflation throws ClassCastException otherwise.
 */
package com.velmerio.matchmaking.meetroom.live.ui

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.databinding.LayoutMeetroomCpPromoteBinding
import com.dalrivex.env.AppEnv
import com.dalrivex.utils.DisplayUtils
import com.dalrivex.utils.ScreenUtil

class MeetRoomCpPromoteAnimView(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {
    private val binding = LayoutMeetroomCpPromoteBinding.inflate(LayoutInflater.from(context as Activity), this)
    private var leftAnim: Animation = AnimationUtils.loadAnimation(AppEnv.getContext(), R.anim.meet_result_left_anim)
    private var rightAnim: Animation = AnimationUtils.loadAnimation(AppEnv.getContext(), R.anim.meet_result_right_anim)

    init {
        // Place the two halves on either side of the screen centre
        val width = ScreenUtil.getScreenWidth(AppEnv.getContext())
        val center = width / 2
        // Worked case: on a 1080px-wide screen the centre is 540. If dp2px(105f) gives 315, the
        // left half starts at 225; if dp2px(8f) gives 24, the right half starts at 564.
        val leftMargin = center - DisplayUtils.dp2px(105f)
        val rightMargin = center + DisplayUtils.dp2px(8f)
        // Margins apply only when the parent supplies RelativeLayout params; otherwise the halves
        // keep their XML positions.
        if (binding.layoutOne.layoutParams is LayoutParams) {
            val lp = binding.layoutOne.layoutParams as LayoutParams
            lp.leftMargin = leftMargin
        }
        if (binding.layoutTwo.layoutParams is LayoutParams) {
            val lp = binding.layoutTwo.layoutParams as LayoutParams
            lp.leftMargin = rightMargin
        }
    }
}
