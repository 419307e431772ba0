/*
 * Row view with the same MineItem attribute handling as the level row, but with its own default
 * icon and no level display: it inflates its layout into itself and fills icon, title, subtitle
 * text and hint from XML.
 */
package com.velmerio.matchmaking.user.ui

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.databinding.LayoutMineNobleItemBinding

public class MineNobleItemView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {
    /**
     * Inflation requires an Activity context; any other Context makes the cast fail.
     */
    private val binding =
        LayoutMineNobleItemBinding.inflate(LayoutInflater.from(context as Activity), this)

    init {
        // indices into R.styleable.MineItem: 2 image, 5 title, 6 value, 0 hint
        val typeArray = context.obtainStyledAttributes(attrs, R.styleable.MineItem)
        val imageId = typeArray.getResourceId(2, R.drawable.common_icon_info_guizu)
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

        // The subtitle is made visible whether or not a value or hint was given.
        binding.subtitleView.visibility = View.VISIBLE
        typeArray.recycle()
    }
}
