/*
 * Shows a privacy option row with a title, a description and a selectable switch image, set from
 * PrivacyItem XML attributes and changed later through setDescription and setSwitchOn. A tap on
 * the switch is forwarded to the listener with the current selected state; the view never flips
 * that state itself, so the listener must call setSwitchOn.
 */
package com.velmerio.matchmaking.setting.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.databinding.LayoutPrivacyItemBinding
import com.velmerio.matchmaking.setting.SwitchClickListener

class PrivacySettingItemView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    private val binding = LayoutPrivacyItemBinding.inflate(LayoutInflater.from(context), this)
    private var switchListener: SwitchClickListener? = null

    init {
        context.obtainStyledAttributes(attrs, R.styleable.PrivacyItem).apply {
            getString(R.styleable.PrivacyItem_title)?.let {
                binding.textView2.text = it
            }
            getString(R.styleable.PrivacyItem_desc)?.let {
                binding.textView1.text = it
            }
            // Defaults to off when the attribute is absent.
            getBoolean(R.styleable.PrivacyItem_on, false).let {
                binding.imageView.isSelected = it
            }
            binding.imageView.setOnClickListener { onSwitchClick(it) }
            recycle()
        }
    }

    fun setDescription(desc: String?) {
        // Null keeps the current description unchanged.
        desc?.let { binding.textView1.text = it }
    }

    private fun onSwitchClick(view: View) {
        switchListener?.onSwitchClick(view, view.isSelected)
    }

    fun setSwitchClickListener(listener: SwitchClickListener?) {
        this.switchListener = listener
    }

    fun setSwitchOn(on: Boolean) {
        binding.imageView.isSelected = on
    }
}
