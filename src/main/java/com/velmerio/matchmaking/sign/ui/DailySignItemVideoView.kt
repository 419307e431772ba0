/*
 * Renders the video-style day cell of the sign-in strip, which DailySignView drives through
 * IDailySignItem like the plain cells. bindItem fills the reward text, loads the icon with Fresco
 * and, for a signed day, dims the cell and shows the check icon.
 */
package com.velmerio.matchmaking.sign.ui

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.databinding.ItemDailySignVideoBinding
import com.velmerio.matchmaking.sign.AwardInfoBean
import com.velmerio.matchmaking.sign.AwardType
import com.velmerio.matchmaking.sign.getAwardName
import com.dalrivex.imageloader.FrescoImageLoader
import com.dalrivex.utils.StringUtils

class DailySignItemVideoView(context: Context, attrs: AttributeSet?) :
    RelativeLayout(context, attrs), IDailySignItem {

    /**
     * The context is cast to Activity, so creating this view with any other context throws
     * ClassCastException.
     */
    private val binding = ItemDailySignVideoBinding
        .inflate(LayoutInflater.from(context as Activity), this)

    override fun getItemId(): Int
    {
        return super.getId()
    }

    override fun setItemSelected(select: Boolean) {
        binding.containerView.isSelected = select
    }

    override fun bindItem(bean: AwardInfoBean, showDay: Boolean) {
        // For a rose award with num 5, rewardView shows the award name and titleView shows x5. Any
        // other type sets only rewardView to its name.
        if (bean.type == AwardType.AWARD_ROSE.value) {
            binding.rewardView.text = getAwardName(bean.type)
            binding.titleView.text = "x${bean.num}"
        } else {
            binding.rewardView.text = bean.name
        }
        FrescoImageLoader.getInstance()
            .loadUrl(binding.videoView, bean.icon, "")
        // signed_in is nullable, so comparing it with true treats null as not signed.
        if (true == bean.signed_in) {
            if (showDay) {
                binding.descriptionView.text = StringUtils.getString2(R.string.sign_day_number, bean.day ?: 1)
            } else {
                binding.descriptionView.text = StringUtils.getString2(R.string.sign_today)
            }
            binding.containerView.alpha = 0.5f
            binding.iconView.visibility = View.VISIBLE
        } else {
            // A missing day number falls back to 1.
            binding.descriptionView.text = StringUtils.getString2(R.string.sign_day_number, bean.day ?: 1)
        }
    }
}
