/*
 * Editable profile row whose title, value text, hint, trailing indicator and divider come from
 * ModifyUserItem XML attributes, with setters that change the title, hint, hint color and value at
 * runtime. setValue also ties the divider to the value, so the divider shows only while the value
 * is empty.
 */
package com.velmerio.matchmaking.user.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.databinding.LayoutModifyUserItemBinding

class ModifyUserItemView constructor(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {
    private val binding =
        LayoutModifyUserItemBinding.inflate(LayoutInflater.from(context), this)

    fun setTitle(title: String) {
        binding.titleView.text = title
    }

    fun setHint(hint: String) {
        binding.valueView.hint = hint
    }

    fun setHintColor(color: Int) {
        binding.valueView.setHintTextColor(color)
    }

    /**
     * For example, null or "" shows the divider and "abc" hides it; this overrides the divider
     * attribute read in init.
     */
    fun setValue(value: String?) {
        binding.valueView.text = value
        if (value.isNullOrEmpty()) {
            binding.dividerView.visibility = VISIBLE
        } else {
            binding.dividerView.visibility = GONE
        }
    }

    init {
        // indices into R.styleable.ModifyUserItem: 2 title, 3 value, 0 hint, 4 indicator, 1 divider
        val typeArray = context.obtainStyledAttributes(attrs, R.styleable.ModifyUserItem)
        val title = typeArray.getString(
            2,
        )
        if (null != title) {
            binding.titleView.text = title
        }
        val value = typeArray.getString(
            3,
        )
        if (null != value) {
            binding.valueView.text = value
        }
        val hint = typeArray.getString(
            0,
        )
        if (null != hint) {
            binding.valueView.hint = hint
        }
        // The indicator defaults to on; turning it off clears all compound drawables of the value
        // text.
        val indicator = typeArray.getBoolean(
            4,
            true,
        )
        if (!indicator) {
            binding.valueView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
        }
        val dividerVisibility = typeArray.getBoolean(
            1,
            true,
        )
        // A later setValue call resets the divider's visibility.
        if (!dividerVisibility) {
            binding.dividerView.visibility = View.GONE
        }
        typeArray.recycle()
    }
}
