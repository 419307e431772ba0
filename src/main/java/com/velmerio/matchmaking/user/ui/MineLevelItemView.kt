/*
 * Row view that inflates its layout into itself, fills the icon, title, subtitle text and subtitle
 * hint from MineItem XML attributes, and passes level data on to its embedded level view through
 * setLevel.
 */
package com.velmerio.matchmaking.user.ui

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.databinding.LayoutMineLevelItemBinding
import com.velmerio.matchmaking.user.model.LevelPlateBean

public class MineLevelItemView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {
    /**
     * The context must be an Activity, since the cast fails for any other Context, such as an
     * application context.
     */
    private val binding =
        LayoutMineLevelItemBinding.inflate(LayoutInflater.from(context as Activity), this)

    init {
        // indices into R.styleable.MineItem: 2 image, 5 title, 6 value, 0 hint
        val typeArray = context.obtainStyledAttributes(attrs, R.styleable.MineItem)
        // Without an image attribute the row falls back to the default icon drawable.
        val imageId = typeArray.getResourceId(2, R.drawable.common_icon_ziliao)
        binding.avatarView.setImageResource(imageId)
        val title = typeArray.getString(5)
        if (null != title) {
            binding.titleView.text = title
        }
        val subtitle = typeArray.getString(6)
        if (null != subtitle) {
            binding.subtitleView.text = subtitle
        }
        val hint = typeArray.getString(0)
        if (null != hint) {
            binding.subtitleView.hint = hint
        }

        binding.subtitleView.visibility = View.VISIBLE
        typeArray.recycle()
    }

    public fun setLevel(level: LevelPlateBean?) {
        binding.userLevelView.updateLevel(level)
    }
}
