/*
 * Shows a bottom sheet of text rows built in code from CustomBottomDialogItem values and reports
 * taps to a CustomBottomDialogListener. The binding is inflated and set as content when the dialog
 * is constructed. showItems clears the root and adds one 56dp row per item, with a 1px divider
 * after the row when the item asks for one. Tapping a clickable row reads the item back from the
 * row's tag, passes it to the listener and then closes the dialog.
 */
package com.velmerio.matchmaking.base

import android.app.Activity
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.databinding.DialogCustomBottomBinding
import com.dalrivex.baseui.dialog.BaseBottomDialog
import com.dalrivex.env.AppEnv
import com.dalrivex.utils.DisplayUtils

class CustomBottomDialog(context: Activity, private val listener: CustomBottomDialogListener) : BaseBottomDialog(context) {

    /**
     * This runs during property initialisation, so the content view and outside-tap cancelling are
     * in place before showItems can be called.
     */
    private val binding: DialogCustomBottomBinding = DialogCustomBottomBinding.inflate(LayoutInflater.from(context)).apply {
        setContentView(root)
        setCanceledOnTouchOutside(true)
    }

    /**
     * One listener is shared by every clickable row. It relies on showItems setting the row's tag
     * to its item before attaching the listener, and it notifies the listener before dismissing.
     */
    private val onClickListener = View.OnClickListener {
        val item = it.tag as CustomBottomDialogItem?
        listener.onItemClick(item!!)
        dismiss()
    }

    fun showItems(items: List<CustomBottomDialogItem>) {
        // Clearing first makes each call replace the previous list. An empty list leaves the sheet
        // with no rows.
        binding.root.removeAllViews()
        val childHeight = DisplayUtils.dp2px(56f)
        val textColor = AppEnv.getContext().resources.getColor(R.color.color_text_1)
        val textGrayColor = AppEnv.getContext().resources.getColor(R.color.color_text_gray)
        val padding = DisplayUtils.dp2px(16f)
        val dividerColor = AppEnv.getContext().resources.getColor(R.color.color_line_alpha10)
        // One params object is shared by every divider, and the one below by every row, so
        // changing either changes every view that uses it.
        val dividerParams = LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1)
        dividerParams.leftMargin = padding
        dividerParams.rightMargin = padding
        val drawablePadding = DisplayUtils.dp2px(4f)
        val relativeLayoutParams = LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, childHeight)
        for (item in items) {
            val child = RelativeLayout(context)
            child.layoutParams = relativeLayoutParams
            val textView = TextView(context)
            val tvParams = RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            tvParams.addRule(RelativeLayout.CENTER_IN_PARENT)
            textView.layoutParams = tvParams
            textView.gravity = Gravity.CENTER_VERTICAL
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
            if (item.isGray) {
                textView.setTextColor(textGrayColor)
            } else {
                textView.setTextColor(textColor)
            }
            textView.text = item.title
            child.tag = item
            // Rows with canClick false get no listener, so tapping them neither notifies nor
            // dismisses.
            if (item.canClick) {
                child.setOnClickListener(onClickListener)
            }
            val icon = item.icon
            if (icon != null) {
                textView.compoundDrawablePadding = drawablePadding
                textView.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0)
            }
            child.addView(textView)
            binding.root.addView(child)
            if (item.hasDivider) {
                val divider = View(context)
                divider.layoutParams = dividerParams
                divider.setBackgroundColor(dividerColor)
                binding.root.addView(divider)
            }
        }
    }
}
