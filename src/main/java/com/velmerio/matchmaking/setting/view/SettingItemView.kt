/*
 * Builds a settings row in code: a title that stretches over the free width, then a value text and
 * an arrow image, laid out horizontally. Calling setSwitchChecked turns the arrow into a switch
 * image. Only after that does a tap on it reach the switch listener. The listener receives the
 * tapped view and its selected state from before the tap. It must call setSwitchChecked with the
 * new state itself, because the view never flips the state on its own.
 */
package com.velmerio.matchmaking.setting.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.setting.SwitchClickListener
import com.dalrivex.utils.DisplayUtils

/**
 * One row of the setting screens: a title, a value on the right and an arrow, or a switch instead
 * of the arrow. The switch's state is its selected flag; a tap tells the switch listener the state
 * before the tap, and the listener sets the new one.
 */
class SettingItemView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val titleView = TextView(context)
    private val valueView = TextView(context)
    private val arrowView = ImageView(context)
    private var switchListener: SwitchClickListener? = null
    private var isSwitch = false

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        minimumHeight = DisplayUtils.dp2px(52f)
        val padding = DisplayUtils.dp2px(16f)
        setPadding(padding, 0, padding, 0)
        setBackgroundResource(R.drawable.bg_setting_item)
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        arrowView.setImageResource(R.drawable.ic_res_next_icon)
        // Width 0 with weight 1 lets the title take all the space the value and arrow leave, which
        // pushes them to the right edge.
        addView(titleView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(valueView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(arrowView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        arrowView.setOnClickListener {
            // Only the arrow is listened to, and a tap on a row that is not a switch is ignored
            // here.
            if (isSwitch) switchListener?.onSwitchClick(it, it.isSelected)
        }
    }

    fun setTitle(title: String?) {
        titleView.text = title
    }

    fun getTitle(): String = titleView.text.toString()

    fun setValue(value: String?) {
        valueView.text = value
    }

    fun getValue(): String = valueView.text.toString()

    /** Turns the arrow into a switch, showing on. */
    fun setSwitchChecked(on: Boolean) {
        // Nothing resets isSwitch, so a row stays a switch after its first setSwitchChecked.
        isSwitch = true
        arrowView.setImageResource(if (on) R.drawable.ic_switch_on else R.drawable.ic_switch_off)
        // The selected flag holds the switch state that isSwitchChecked and the click handler
        // read.
        arrowView.isSelected = on
    }

    fun isSwitchChecked(): Boolean = arrowView.isSelected

    fun setSwitchClickListener(listener: SwitchClickListener?) {
        switchListener = listener
    }
}
