/*
 * Shows a verification row whose title, description and icon come from VerifyItem XML attributes,
 * with a default setting icon when no icon is given. setVerified switches between two looks:
 * verified selects the icon, hides the divider and shows a fixed status label with no trailing
 * drawable; unverified clears the label and shows the divider and a trailing arrow.
 */
package com.velmerio.matchmaking.setting.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.databinding.LayoutVerifyItemBinding

class VerifySettingItemView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    private val binding: LayoutVerifyItemBinding

    init {
        binding = LayoutVerifyItemBinding.inflate(LayoutInflater.from(context), this)

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.VerifyItem)
        typedArray.also {
            it.getString(R.styleable.VerifyItem_title)?.let { s ->
                binding.titleView.text = s
            }
            it.getString(R.styleable.VerifyItem_desc)?.let { s ->
                binding.descView.text = s
            }
            it.getResourceId(R.styleable.VerifyItem_icon, R.drawable.ic_setting_def).let { id ->
                binding.iconView.setImageResource(id)
            }
            it.recycle()
        }

        // Set after the superclass constructor has applied the XML attributes, so the row always
        // ends up with the shared setting-item background.
        setBackgroundResource(R.drawable.bg_setting_item)
    }
    fun setVerified(verified: Boolean) {
        binding.iconView.isSelected = verified
        if (verified) {
            binding.dividerView.visibility = View.GONE
            binding.statusView.text = "已认证"
            // Passing zero for all four sides removes every compound drawable, including the arrow
            // set in the unverified branch.
            binding.statusView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        } else {
            binding.dividerView.visibility = View.VISIBLE
            binding.statusView.text = ""
            binding.statusView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_res_next_icon, 0)
        }
    }
}
