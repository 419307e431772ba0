/*
 * A vertical, centred cell for one UserLevelPriItemBean whose icon and selected state follow the
 * item's unLock flag. calc must therefore run before bind for the cell to reflect current
 * experience.
 */
package com.velmerio.matchmaking.user.ui

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.velmerio.matchmaking.databinding.ItemUserLevelPrivilegeBinding
import com.dalrivex.imageloader.FrescoImageLoader

class UserLevelPrivilegeItemView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val binding: ItemUserLevelPrivilegeBinding

    init {
        // Needs an Activity context, since the cast throws otherwise.
        binding = ItemUserLevelPrivilegeBinding.inflate(LayoutInflater.from(context as Activity), this)
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
    }

    fun bind(item: UserLevelPriItemBean) {
        // Unlocked items use iconSel and mark descText selected, while locked items use icon and
        // clear the flag, so a reused view never keeps the previous state.
        if (item.unLock) {
            FrescoImageLoader.getInstance().loadUrl(binding.iconView, item.iconSel, "")
            binding.descText.isSelected = true
        } else {
            FrescoImageLoader.getInstance().loadUrl(binding.iconView, item.icon, "")
            binding.descText.isSelected = false
        }
        binding.descText.text = item.title
        binding.titleText.text = item.desc
    }

}
