/*
 * Renders a regular day cell of the sign-in strip, used by DailySignView through IDailySignItem.
 * bindItem puts the count or the award name in the title and loads the icon with Fresco. Once the
 * day is signed, it fades the cell to half opacity and shows the check icon.
 */
package com.velmerio.matchmaking.sign.ui

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.databinding.ItemDailySignBinding
import com.velmerio.matchmaking.sign.AwardInfoBean
import com.velmerio.matchmaking.sign.AwardType
import com.dalrivex.imageloader.FrescoImageLoader
import com.dalrivex.utils.StringUtils

class DailySignItemView(context: Context, attrs: AttributeSet?) :
    RelativeLayout(context, attrs), IDailySignItem {

    private val binding = ItemDailySignBinding
        .inflate(LayoutInflater.from(context as Activity), this)

    override fun getItemId(): Int
    {
        // Returns the view's own id, which DailySignView uses as the ConstraintSet anchor for its
        // reward label.
        return super.getId()
    }

    override fun setItemSelected(select: Boolean) {
        binding.containerView.isSelected = select
    }

    override fun bindItem(bean: AwardInfoBean, showDay: Boolean) {
        // A rose award with num 3 shows x3, and any other type shows bean.name.
        if (bean.type == AwardType.AWARD_ROSE.value) {
            binding.titleView.text = "x${bean.num}"
        } else {
            binding.titleView.text = bean.name
        }
        FrescoImageLoader.getInstance()
            .loadUrl(binding.imageView, bean.icon, "")
        if (true == bean.signed_in) {
            // DailySignView passes false for showDay, so a signed day reads as the today text
            // instead of its day number.
            if (showDay) {
                binding.descriptionView.text = StringUtils.getString2(R.string.sign_day_number, bean.day ?: 1)
            } else {
                binding.descriptionView.text = StringUtils.getString2(R.string.sign_today)
            }
            binding.containerView.alpha = 0.5f
            binding.iconView.visibility = View.VISIBLE
        } else {
            binding.descriptionView.text = StringUtils.getString2(R.string.sign_day_number, bean.day ?: 1)
        }
    }

}
