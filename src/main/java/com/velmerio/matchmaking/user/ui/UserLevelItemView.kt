/*
 * A vertical, horizontally centred row that shows one UserLevelItemBean as an icon loaded by URL
 * plus three text lines.
 */
package com.velmerio.matchmaking.user.ui

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.velmerio.matchmaking.databinding.ItemUserLevelBinding
import com.dalrivex.imageloader.FrescoImageLoader

class UserLevelItemView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val binding: ItemUserLevelBinding

    init {
        // The context must be an Activity or the cast throws; inflating with this as the parent
        // attaches the layout directly to the view.
        binding = ItemUserLevelBinding.inflate(LayoutInflater.from(context as Activity), this)
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
    }

    fun bind(item: UserLevelItemBean) {
        FrescoImageLoader.getInstance().loadUrl(binding.iconView, item.icon, "")
        // title, subtitle and desc go to descText, levelText and nameText respectively.
        binding.descText.text = item.title
        binding.levelText.text = item.subtitle
        binding.nameText.text = item.desc
    }

}
