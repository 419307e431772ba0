/*
 * Settings-style row configured from the MineItem styled attributes: an icon, a title, and either
 * a value text with an optional indicator or a switch. Setters change these after inflation.
 * Switch taps are handed to a SwitchClickListener together with the current selected state. The
 * row never flips that state itself, so the listener has to call setSwitchChecked to show a
 * change.
 */
package com.velmerio.matchmaking.user.ui

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.databinding.LayoutMineItemBinding
import com.velmerio.matchmaking.setting.SwitchClickListener
import com.dalrivex.env.AppEnv
import com.dalrivex.imageloader.FrescoImageLoader

class MineItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {
    /**
     * The context is cast to Activity, so inflating this view with any other context throws.
     */
    private var binding = LayoutMineItemBinding.inflate(LayoutInflater.from(context as Activity), this)
    private var switchClickListener: SwitchClickListener? = null

    init {
        // Attributes are read by raw index into the MineItem styleable array, so each index
        // depends on that array's order.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.MineItem)
        val icon =
            typedArray.getResourceId(2, R.drawable.ic_mine_member)
        FrescoImageLoader.getInstance().loadResourceId(
            binding.avatarView, icon
        )
        val title = typedArray.getString(5)
        title?.let {
            binding.titleView.text = it
        }
        val valueStr = typedArray.getString(6)
        valueStr?.let {
            binding.subtitleView.text = it
        }
        val hint = typedArray.getString(0)
        hint?.let {
            binding.subtitleView.hint = it
        }
        val isSwitchItem = typedArray.getBoolean(3, false)
        // Switch mode hides the value text and ignores the arrow attribute; otherwise the
        // visibility of dividerView follows that attribute.
        if (isSwitchItem) {
            binding.subtitleView.visibility = View.GONE
            val switchChecked = typedArray.getBoolean(4, false)
            binding.iconView.visibility = View.VISIBLE
            binding.iconView.setOnClickListener { onSwitchClick(it) }
            setSwitchChecked(switchChecked)
        } else {
            binding.subtitleView.visibility = View.VISIBLE
            val showArrow = typedArray.getBoolean(1, false)
            if (showArrow) {
                binding.dividerView.visibility = View.VISIBLE
            } else {
                binding.dividerView.visibility = View.GONE
            }
        }
        // The TypedArray must not be used after this.
        typedArray.recycle()
    }

    fun setDefaultTitleColor() {
        // Colours are resolved through the application context from AppEnv.
        binding.titleView.setTextColor(
            AppEnv.getContext().resources.getColor(
                R.color.color_gray1
            )
        )
    }

    fun setDefaultValueColor() {
        binding.subtitleView.setTextColor(
            AppEnv.getContext().resources.getColor(
                R.color.color_black1
            )
        )
    }

    fun setValueHint(hint: String?) {
        binding.subtitleView.hint = hint
    }

    fun setDefaultHintColor() {
        binding.subtitleView.setHintTextColor(
            AppEnv.getContext().resources.getColor(
                R.color.color_black1
            )
        )
    }

    // 设置头像
    fun setIconUrl(url: String) {
        FrescoImageLoader.getInstance().loadUrl(
            binding.avatarView, url, "item_mine"
        )
    }

    fun setSwitchChecked(on: Boolean) {
        binding.iconView.isSelected = on
    }

    fun setSwitchClickListener(switchListener: SwitchClickListener?) {
        switchClickListener = switchListener
    }

    private fun onSwitchClick(v: View) {
        if (switchClickListener != null) {
            // Passes the state from before the tap, since nothing here toggles it.
            switchClickListener!!.onSwitchClick(v, v.isSelected)
        }
    }

    fun setTitle(title: String?) {
        binding.titleView.text = title
    }

    fun setTitleColor(color: Int) {
        binding.titleView.setTextColor(color)
    }

    fun setValue(value: String?, updateIndicator: Boolean) {
        // With updateIndicator, a non-empty value hides dividerView and a null or empty one shows
        // it: setValue("Gold", true) hides it and setValue("", true) shows it; with false the
        // divider is untouched.
        if (updateIndicator) {
            if (null != value && value.length > 0) {
                binding.dividerView.visibility = View.GONE
            } else if (null == value || value.isEmpty()) {
                binding.dividerView.visibility = View.VISIBLE
            }
        }
        binding.subtitleView.text = value
    }

    fun setValueColor(color: Int) {
        binding.subtitleView.setTextColor(color)
    }
}
