/*
 * Shows one selectable option row, with an icon, a title and an optional description read from XML
 * attributes. setSelected shows or hides a check mark and switches the background between two
 * colors that are resolved once, at construction.
 */
package com.velmerio.matchmaking.live.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.databinding.LayoutPrepareItemBinding
import com.dalrivex.env.AppEnv

class PrepareLiveTypeView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    private val binding: LayoutPrepareItemBinding = LayoutPrepareItemBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Both colors come from the application context, not from the view's own context, when the
     * view is built.
     */
    private val unselectedColor = AppEnv.getContext().resources.getColor(R.color.prepare_type_unselected)
    private val selectedColor = AppEnv.getContext().resources.getColor(R.color.prepare_type_selected)

    init {
        // The indexes 0 to 3 used below are positions in R.styleable.PrepareItem and must match
        // the order of that generated array.
        val ta = context.obtainStyledAttributes(attrs, R.styleable.PrepareItem)
        val icon = ta.getResourceId(1, R.drawable.common_icon_live_ready_gongkaifang)
        binding.itemIcon.setImageResource(icon)
        val title = ta.getString(2)
        title?.let { binding.itemTitle.text = it }

        // The description is shown by default. When this flag is false it is hidden, and its text
        // attribute is never read.
        val isShow = ta.getBoolean(3, true)
        if (isShow) {
            val desc = ta.getString(0)
            desc?.let { binding.itemDesc.text = it }
        } else {
            binding.itemDesc.visibility = GONE
        }
        // The TypedArray must be recycled after its values are read.
        ta.recycle()
    }

    override fun setSelected(selected: Boolean) {
        // The base state is set first, so the platform's selected state and these visuals stay in
        // step.
        super.setSelected(selected)
        binding.itemChecked.visibility = if (selected) VISIBLE else GONE
        setBackgroundColor(if (selected) selectedColor else unselectedColor)
    }
}
